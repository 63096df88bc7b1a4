/*
 * Binds activity_comic_out, a LinearLayout root with a title text view and one RecyclerView. Both
 * are found by id when the private constructor runs, and inflate and bind both end in that
 * constructor, with bind casting the root.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for the ViewBinding class of res/layout/activity_comic_out.xml. */
class ActivityComicOutBinding private constructor(private val rootView: LinearLayout) : ViewBinding {

    /**
     * Both ids must exist in the layout, because the non-null property types cannot hold a missing
     * view.
     */
    val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The view is added to parent inside also, before bind runs, and only when attachToParent
         * is true and parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityComicOutBinding =
            bind(inflater.inflate(R.layout.activity_comic_out, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(root: View): ActivityComicOutBinding = ActivityComicOutBinding(root as LinearLayout)
    }
}
