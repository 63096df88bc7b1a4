/*
 * Gives typed access to the fragment_comic_label layout. Its FrameLayout root holds a
 * pull-to-refresh layout with a load-more footer, a nested scroll view and a back-to-top text. It
 * also holds banner and ranking pagers, a tab strip, several entry texts, two FrameLayout ad
 * slots, a list and a loading view. inflate creates the root, bind casts it, and the constructor
 * resolves every field from it in declaration order.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.garnolio.fj.R
import com.garnolio.fj.ui.view.LoadingView
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Hand-written stand-in for the ViewBinding class of res/layout/fragment_comic_label.xml. */
class FragmentComicLabelBinding private constructor(private val rootView: FrameLayout) : ViewBinding {

    /**
     * Each lookup walks the tree under the root once, at construction. If an id appeared more than
     * once, the first view met in that depth-first walk would be kept.
     */
    val refreshLayout: SmartRefreshLayout = rootView.findViewById(R.id.refreshLayout)
    val loadMoreFooter: ClassicsFooter = rootView.findViewById(R.id.loadMoreFooter)
    val scrollView: NestedScrollView = rootView.findViewById(R.id.scrollView)
    val backToTop: TextView = rootView.findViewById(R.id.backToTop)
    val bannerViewPager: ViewPager2 = rootView.findViewById(R.id.bannerViewPager)
    val rankingViewPager: ViewPager2 = rootView.findViewById(R.id.rankingViewPager)
    val tabLayout: TabLayout = rootView.findViewById(R.id.tabLayout)
    val rankingTab: TextView = rootView.findViewById(R.id.rankingTab)
    val rankingEntry: TextView = rootView.findViewById(R.id.rankingEntry)
    val vipEntry: TextView = rootView.findViewById(R.id.vipEntry)
    val collectEntry: TextView = rootView.findViewById(R.id.collectEntry)
    val classTypeTab: TextView = rootView.findViewById(R.id.classTypeTab)
    val classEntry: TextView = rootView.findViewById(R.id.classEntry)
    val classListEntry: TextView = rootView.findViewById(R.id.classListEntry)
    /**
     * Both ad slots are typed only as FrameLayout, so callers can add children to them but get no
     * more specific API from the binding.
     */
    val nativeAdView1: FrameLayout = rootView.findViewById(R.id.nativeAdView1)
    val nativeAdView2: FrameLayout = rootView.findViewById(R.id.nativeAdView2)
    val comicRecycler: RecyclerView = rootView.findViewById(R.id.comicRecycler)
    val loadingView: LoadingView = rootView.findViewById(R.id.loadingView)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentComicLabelBinding =
            bind(inflater.inflate(R.layout.fragment_comic_label, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * A root of another class throws ClassCastException before any field lookup runs.
         */
        @JvmStatic
        fun bind(root: View): FragmentComicLabelBinding = FragmentComicLabelBinding(root as FrameLayout)
    }
}
