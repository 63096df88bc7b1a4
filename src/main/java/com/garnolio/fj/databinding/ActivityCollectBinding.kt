/*
 * Holds the views of the collect screen as properties that are looked up from the root when the
 * binding is constructed, in declaration order. inflate and bind both lead into the private
 * constructor, so a binding always wraps an existing tree and never inflates again. The screen
 * carries two SmartRefreshLayout instances, two RecyclerViews, edit and select-all layouts,
 * several text and image views, and two ad containers.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Hand-written stand-in for the ViewBinding class of res/layout/activity_collect.xml. */
class ActivityCollectBinding private constructor(private val rootView: LinearLayout) : ViewBinding {

    /**
     * Each initializer runs inside the constructor. A missing id would put null where a non-null
     * type is declared, so every one of these ids must be present in activity_collect.
     */
    val titleText: TextView = rootView.findViewById(R.id.titleText)
    val editButton: TextView = rootView.findViewById(R.id.editButton)
    /**
     * The id is referenced as R.id.全选, so the layout must declare it with exactly this name,
     * non-ASCII characters included; the same holds for the other ids written this way.
     */
    val 全选: TextView = rootView.findViewById(R.id.全选)
    val editLayout: LinearLayout = rootView.findViewById(R.id.editLayout)
    val selectAllLayout: LinearLayout = rootView.findViewById(R.id.selectAllLayout)
    val 删除: TextView = rootView.findViewById(R.id.删除)
    val 选择: ImageView = rootView.findViewById(R.id.选择)
    val 背景: ImageView = rootView.findViewById(R.id.背景)
    val refreshLayout: SmartRefreshLayout = rootView.findViewById(R.id.refreshLayout)
    val loadMoreLayout: SmartRefreshLayout = rootView.findViewById(R.id.loadMoreLayout)
    val collectRecyclerView: RecyclerView = rootView.findViewById(R.id.collectRecyclerView)
    val contentRecyclerView: RecyclerView = rootView.findViewById(R.id.contentRecyclerView)
    val nativeAdView: FrameLayout = rootView.findViewById(R.id.nativeAdView)
    val bannerAdView: FrameLayout = rootView.findViewById(R.id.bannerAdView)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityCollectBinding =
            bind(inflater.inflate(R.layout.activity_collect, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Throws ClassCastException if root is not a LinearLayout.
         */
        @JvmStatic
        fun bind(root: View): ActivityCollectBinding = ActivityCollectBinding(root as LinearLayout)
    }
}
