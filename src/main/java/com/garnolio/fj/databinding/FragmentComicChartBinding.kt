/*
 * Wraps the fragment_comic_chart layout, whose root is a RecyclerView; inflate feeds bind, and
 * bind casts the root.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for the ViewBinding class of res/layout/fragment_comic_chart.xml. */
class FragmentComicChartBinding private constructor(private val rootView: RecyclerView) : ViewBinding {

    /**
     * View.findViewById also tests the view it is called on, so this returns the root itself when
     * the root carries the recyclerView id.
     */
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)

    override fun getRoot(): RecyclerView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentComicChartBinding =
            bind(inflater.inflate(R.layout.fragment_comic_chart, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Throws ClassCastException when root is not a RecyclerView.
         */
        @JvmStatic
        fun bind(root: View): FragmentComicChartBinding = FragmentComicChartBinding(root as RecyclerView)
    }
}
