/*
 * Binds the novel reader under a FrameLayout root. It holds a SmartRefreshLayout with the content
 * list, and a menu with chapter navigation, a SeekBar and a day/night toggle. It also holds a
 * settings panel of three RadioGroups for font size, page mode and background, a catalogue panel
 * with its own list, a StateView, a banner container, and two floating layouts, each wrapped in
 * its own binding. inflate builds the tree and bind resolves every child once, passing them by
 * position to the private constructor. The argument list in bind must therefore follow the
 * parameter order.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R
import com.garnolio.fj.ui.view.StateView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** The novel reader (res/layout/activity_reading_novel.xml), written by hand as the view-binding generator would. */
class ActivityReadingNovelBinding private constructor(
    private val rootView: FrameLayout,
    val refreshLayout: SmartRefreshLayout,
    val rvContent: RecyclerView,
    val layoutMenu: LinearLayout,
    val tvTitle: TextView,
    val btnPrevChapter: TextView,
    val progressBar: SeekBar,
    val btnNextChapter: TextView,
    val btnCatalogue: TextView,
    val btnSettings: TextView,
    val btnDayNight: LinearLayout,
    val ivDayNight: ImageView,
    val tvDayNight: TextView,
    val layoutSettings: LinearLayout,
    val rgFontSize: RadioGroup,
    val rbFontSmall: RadioButton,
    val rbFontMedium: RadioButton,
    val rbFontLarge: RadioButton,
    val rgPageMode: RadioGroup,
    val rbPageModeDefault: RadioButton,
    val rgBackground: RadioGroup,
    val rbBgDefault: RadioButton,
    val rbBgPaper: RadioButton,
    val rbBgLight: RadioButton,
    val rbBgDark: RadioButton,
    val layoutCatalogue: LinearLayout,
    val tvCatalogueTitle: TextView,
    val btnCloseCatalogue: TextView,
    val rvCatalogue: RecyclerView,
    val stateView: StateView,
    val bannerAdView: FrameLayout,
    val couponFloat: LayoutReadingCouponBinding,
    val vipFloat: LayoutReadingVipFloatBinding,
) : ViewBinding {

    /**
     * Returns the concrete FrameLayout rather than View, so callers need no cast.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Same as inflating with a null parent and no attachment.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityReadingNovelBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityReadingNovelBinding {
            // parent only shapes layout params here; attaching by hand afterwards keeps root as
            // the inflated view.
            val root = inflater.inflate(R.layout.activity_reading_novel, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Same-typed neighbours, such as the four background RadioButtons, can be swapped in this
         * list without a compile error, which would silently bind the wrong view. rg_page_mode has
         * only rb_page_mode_default bound here. The two floating layouts are looked up as plain
         * View under coupon_view and vip_view and then wrapped. Their property names, couponFloat
         * and vipFloat, differ from those ids, so a search by property name will not find them in
         * the layout.
         */
        @JvmStatic
        fun bind(root: View): ActivityReadingNovelBinding = ActivityReadingNovelBinding(
            root as FrameLayout,
            root.findViewById<SmartRefreshLayout>(R.id.refresh_layout),
            root.findViewById<RecyclerView>(R.id.rv_content),
            root.findViewById<LinearLayout>(R.id.layout_menu),
            root.findViewById<TextView>(R.id.tv_title),
            root.findViewById<TextView>(R.id.btn_prev_chapter),
            root.findViewById<SeekBar>(R.id.progress_bar),
            root.findViewById<TextView>(R.id.btn_next_chapter),
            root.findViewById<TextView>(R.id.btn_catalogue),
            root.findViewById<TextView>(R.id.btn_settings),
            root.findViewById<LinearLayout>(R.id.btn_day_night),
            root.findViewById<ImageView>(R.id.iv_day_night),
            root.findViewById<TextView>(R.id.tv_day_night),
            root.findViewById<LinearLayout>(R.id.layout_settings),
            root.findViewById<RadioGroup>(R.id.rg_font_size),
            root.findViewById<RadioButton>(R.id.rb_font_small),
            root.findViewById<RadioButton>(R.id.rb_font_medium),
            root.findViewById<RadioButton>(R.id.rb_font_large),
            root.findViewById<RadioGroup>(R.id.rg_page_mode),
            root.findViewById<RadioButton>(R.id.rb_page_mode_default),
            root.findViewById<RadioGroup>(R.id.rg_background),
            root.findViewById<RadioButton>(R.id.rb_bg_default),
            root.findViewById<RadioButton>(R.id.rb_bg_paper),
            root.findViewById<RadioButton>(R.id.rb_bg_light),
            root.findViewById<RadioButton>(R.id.rb_bg_dark),
            root.findViewById<LinearLayout>(R.id.layout_catalogue),
            root.findViewById<TextView>(R.id.tv_catalogue_title),
            root.findViewById<TextView>(R.id.btn_close_catalogue),
            root.findViewById<RecyclerView>(R.id.rv_catalogue),
            root.findViewById<StateView>(R.id.state_view),
            root.findViewById<FrameLayout>(R.id.banner_ad_view),
            LayoutReadingCouponBinding.bind(root.findViewById<View>(R.id.coupon_view)),
            LayoutReadingVipFloatBinding.bind(root.findViewById<View>(R.id.vip_view)),
        )
    }
}
