/*
 * Binds the comic details screen, the largest tree here. Under a FrameLayout root it holds a
 * content area with refresh layout and list, a barrage view, action buttons, a chapter menu list,
 * two banner containers, a bullet panel with input and tabs, a pager host wrapping a ViewPager2,
 * and an included coupon layout with its own binding. inflate produces the tree and bind resolves
 * every child reference in one pass, passing them by position to the private constructor. The
 * argument order in bind must therefore stay aligned with the parameter list.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.garnolio.fj.R
import com.garnolio.fj.ui.view.BarrageView
import com.garnolio.fj.ui.view.PagerHostScrollView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/activity_comic_details.xml. */
class ActivityComicDetailsBinding private constructor(
    private val rootView: FrameLayout,
    val contentLayout: View,
    val chapterTitle: TextView,
    val refreshLayout: SmartRefreshLayout,
    val detailsList: RecyclerView,
    val barrageView: BarrageView,
    val bannerContainer: View,
    val bannerAdView2: FrameLayout,
    val closeBannerButton: View,
    val chaptersButton: View,
    val collectButton: View,
    val favoriteIcon: ImageView,
    val favoriteLabel: TextView,
    val favoriteButton: View,
    val chapterListButton: View,
    val chapterFooter: View,
    val nextChapterButton: View,
    val chapterMenuList: RecyclerView,
    val bannerAdView1: FrameLayout,
    val bulletPanel: View,
    val maskLayer: View,
    val bulletLayout: View,
    val defaultBar: View,
    val bulletInput: EditText,
    val bulletColorTab: View,
    val bulletStyleTab: View,
    val sendBulletButton: View,
    val pagerHost: PagerHostScrollView,
    val viewPager: ViewPager2,
    val couponLayout: LayoutComicCouponBinding,
) : ViewBinding {

    /**
     * Returns FrameLayout, narrower than the View declared by ViewBinding, so callers get the
     * concrete root type without casting.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Same as inflating with a null parent and no attachment.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityComicDetailsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityComicDetailsBinding {
            // parent only shapes layout params; attaching by hand afterwards keeps root as the
            // inflated view for the cast in bind.
            val root = inflater.inflate(R.layout.activity_comic_details, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * No explicit type arguments are given to findViewById; each one is inferred from the
         * matching constructor parameter. Swapping two arguments of different types fails to
         * compile, but swapping two of the same type, such as bannerAdView2 and bannerAdView1,
         * compiles silently and binds the wrong view. couponLayout is the root of an included
         * layout, so it is wrapped by LayoutComicCouponBinding.bind rather than kept as a raw
         * view.
         */
        @JvmStatic
        fun bind(root: View): ActivityComicDetailsBinding = ActivityComicDetailsBinding(
            root as FrameLayout,
            root.findViewById(R.id.contentLayout),
            root.findViewById(R.id.chapterTitle),
            root.findViewById(R.id.refreshLayout),
            root.findViewById(R.id.detailsList),
            root.findViewById(R.id.barrageView),
            root.findViewById(R.id.bannerContainer),
            root.findViewById(R.id.bannerAdView2),
            root.findViewById(R.id.closeBannerButton),
            root.findViewById(R.id.chaptersButton),
            root.findViewById(R.id.collectButton),
            root.findViewById(R.id.favoriteIcon),
            root.findViewById(R.id.favoriteLabel),
            root.findViewById(R.id.favoriteButton),
            root.findViewById(R.id.chapterListButton),
            root.findViewById(R.id.chapterFooter),
            root.findViewById(R.id.nextChapterButton),
            root.findViewById(R.id.chapterMenuList),
            root.findViewById(R.id.bannerAdView1),
            root.findViewById(R.id.bulletPanel),
            root.findViewById(R.id.maskLayer),
            root.findViewById(R.id.bulletLayout),
            root.findViewById(R.id.defaultBar),
            root.findViewById(R.id.bulletInput),
            root.findViewById(R.id.bulletColorTab),
            root.findViewById(R.id.bulletStyleTab),
            root.findViewById(R.id.sendBulletButton),
            root.findViewById(R.id.pagerHost),
            root.findViewById(R.id.viewPager),
            LayoutComicCouponBinding.bind(root.findViewById(R.id.couponLayout)),
        )
    }
}
