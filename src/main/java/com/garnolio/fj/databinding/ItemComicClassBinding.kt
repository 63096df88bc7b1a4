/*
 * Gives typed access to the item_comic_class layout: a FrameLayout root with an image, a title, a
 * LabelsView, the mainLl LinearLayout and the adsView FrameLayout. bind casts the root, and the
 * constructor resolves all five fields from it once.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.donkingliang.labels.LabelsView
import com.garnolio.fj.R

/** Hand-written stand-in for the ViewBinding class of res/layout/item_comic_class.xml. */
class ItemComicClassBinding private constructor(private val rootView: FrameLayout) : ViewBinding {

    val img: ImageView = rootView.findViewById(R.id.img)
    val title: TextView = rootView.findViewById(R.id.title)
    val label: LabelsView = rootView.findViewById(R.id.label)
    val mainLl: LinearLayout = rootView.findViewById(R.id.mainLl)
    /**
     * adsView is typed only as FrameLayout, so callers can add children to it but get nothing more
     * specific from the binding.
     */
    val adsView: FrameLayout = rootView.findViewById(R.id.adsView)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The root is inflated detached and added to parent only when attachToParent is true and
         * parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemComicClassBinding =
            bind(inflater.inflate(R.layout.item_comic_class, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Throws ClassCastException when root is not a FrameLayout.
         */
        @JvmStatic
        fun bind(root: View): ItemComicClassBinding = ItemComicClassBinding(root as FrameLayout)
    }
}
