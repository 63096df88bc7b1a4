/*
 * Inflates fragment_book_list and exposes twelve child views. They include a refresh layout, two
 * RecyclerViews, an empty view, an edit bar with select-all and delete controls, and two ad
 * containers. All are found in property initializers when bind constructs the object, so each bind
 * does every lookup once.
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

/** Hand-written stand-in for the ViewBinding class of res/layout/fragment_book_list.xml. */
class FragmentBookListBinding private constructor(private val rootView: LinearLayout) : ViewBinding {

    /**
     * Each lookup searches the whole tree under the root, so the select-all and delete views need
     * not sit directly inside llEdit.
     */
    val refreshLayout: SmartRefreshLayout = rootView.findViewById(R.id.refresh_layout)
    val rvBookList: RecyclerView = rootView.findViewById(R.id.rv_book_list)
    val rvRecommend: RecyclerView = rootView.findViewById(R.id.rv_recommend)
    val emptyView: TextView = rootView.findViewById(R.id.empty_view)
    val llEdit: LinearLayout = rootView.findViewById(R.id.ll_edit)
    val llSelectAll: LinearLayout = rootView.findViewById(R.id.ll_select_all)
    val ivSelectAll: ImageView = rootView.findViewById(R.id.iv_select_all)
    val tvSelectAll: TextView = rootView.findViewById(R.id.tv_select_all)
    val llDelete: LinearLayout = rootView.findViewById(R.id.ll_delete)
    val tvDelete: TextView = rootView.findViewById(R.id.tv_delete)
    val nativeAdView: FrameLayout = rootView.findViewById(R.id.native_ad_view)
    val bannerAdView: FrameLayout = rootView.findViewById(R.id.banner_ad_view)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The view is attached inside also before bind, so with attachToParent true the parent
         * already holds it when the lookups run.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentBookListBinding =
            bind(inflater.inflate(R.layout.fragment_book_list, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * The cast to LinearLayout is the only check in bind itself. Each child's type is checked
         * when its initializer assigns it.
         */
        @JvmStatic
        fun bind(root: View): FragmentBookListBinding = FragmentBookListBinding(root as LinearLayout)
    }
}
