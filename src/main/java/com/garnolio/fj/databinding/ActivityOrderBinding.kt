/*
 * Binds activity_order: an included title bar, a RecyclerView, an empty-state text view and a
 * banner container under a LinearLayout root. Callers reach it through inflate, which builds the
 * tree, or through bind when the tree already exists. bind does the root cast and all lookups.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/activity_order.xml. */
class ActivityOrderBinding private constructor(
    private val rootView: LinearLayout,
    val titleBar: LayoutTitleBarBinding,
    val recyclerView: RecyclerView,
    val emptyView: TextView,
    val bannerAdView: FrameLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityOrderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityOrderBinding {
            // parent supplies layout params only; attachment is done on the next line, and only
            // when parent is non-null.
            val root = inflater.inflate(R.layout.activity_order, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Explicit type arguments on each findViewById show the expected view class at the call
         * site, but the argument order must still match the constructor parameters.
         */
        @JvmStatic
        fun bind(root: View): ActivityOrderBinding = ActivityOrderBinding(
            root as LinearLayout,
            LayoutTitleBarBinding.bind(root.findViewById(R.id.title_bar)),
            root.findViewById<RecyclerView>(R.id.recycler_view),
            root.findViewById<TextView>(R.id.empty_view),
            root.findViewById<FrameLayout>(R.id.banner_ad_view),
        )
    }
}
