/*
 * Gives typed access to the item_comic_charts layout: a LinearLayout root with an image, a rank
 * image, title and content texts and a LabelsView. inflate creates the root, bind casts it, and
 * the constructor looks the five fields up from it.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.donkingliang.labels.LabelsView
import com.garnolio.fj.R

/** Hand-written stand-in for the ViewBinding class of res/layout/item_comic_charts.xml. */
class ItemComicChartsBinding private constructor(private val rootView: LinearLayout) : ViewBinding {

    /**
     * Lookups run once, in declaration order, during construction, so later changes to the tree do
     * not refresh these fields.
     */
    val img: ImageView = rootView.findViewById(R.id.img)
    val rank: ImageView = rootView.findViewById(R.id.rank)
    val title: TextView = rootView.findViewById(R.id.title)
    val content: TextView = rootView.findViewById(R.id.content)
    val label: LabelsView = rootView.findViewById(R.id.label)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemComicChartsBinding =
            bind(inflater.inflate(R.layout.item_comic_charts, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Throws ClassCastException when root is not a LinearLayout.
         */
        @JvmStatic
        fun bind(root: View): ItemComicChartsBinding = ItemComicChartsBinding(root as LinearLayout)
    }
}
