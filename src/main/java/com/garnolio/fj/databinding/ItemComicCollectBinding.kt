/*
 * Gives typed access to the item_comic_collect layout: a FrameLayout root with an image, a select
 * image, a title, the selectLl LinearLayout and a layer view. bind casts the root, and the
 * constructor looks up all five fields once, in declaration order.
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
import com.garnolio.fj.R

/** Hand-written stand-in for the ViewBinding class of res/layout/item_comic_collect.xml. */
class ItemComicCollectBinding private constructor(private val rootView: FrameLayout) : ViewBinding {

    /**
     * Each lookup searches the root and then its descendants; a missing id is not checked here.
     */
    val img: ImageView = rootView.findViewById(R.id.img)
    val select: ImageView = rootView.findViewById(R.id.select)
    val title: TextView = rootView.findViewById(R.id.title)
    val selectLl: LinearLayout = rootView.findViewById(R.id.selectLl)
    val layer: View = rootView.findViewById(R.id.layer)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Default arguments let Kotlin callers pass just the inflater. The also block attaches
         * only when asked and parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemComicCollectBinding =
            bind(inflater.inflate(R.layout.item_comic_collect, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * A root of another class throws ClassCastException before any field is looked up.
         */
        @JvmStatic
        fun bind(root: View): ItemComicCollectBinding = ItemComicCollectBinding(root as FrameLayout)
    }
}
