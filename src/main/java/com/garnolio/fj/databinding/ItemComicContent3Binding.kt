/*
 * Binds the comic content item layout, whose root must be a LinearLayout. The image and the two
 * text views are looked up once, when the binding is built. inflate always inflates detached, adds
 * the view to parent itself only when asked, and then hands it to bind.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for the ViewBinding class of res/layout/item_comic_content3.xml. */
class ItemComicContent3Binding private constructor(private val rootView: LinearLayout) : ViewBinding {

    /**
     * Filled once at construction, so the three lookups always run against the same root that
     * getRoot returns.
     */
    val img: ImageView = rootView.findViewById(R.id.img)
    val title: TextView = rootView.findViewById(R.id.title)
    val label: TextView = rootView.findViewById(R.id.label)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemComicContent3Binding =
            bind(inflater.inflate(R.layout.item_comic_content3, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * The cast throws ClassCastException for any root that is not a LinearLayout.
         */
        @JvmStatic
        fun bind(root: View): ItemComicContent3Binding = ItemComicContent3Binding(root as LinearLayout)
    }
}
