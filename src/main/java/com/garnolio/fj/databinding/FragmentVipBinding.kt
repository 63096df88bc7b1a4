/*
 * Collects the views of the fragment_vip layout. Its LinearLayout root holds a SmartRefreshLayout,
 * a NestedScrollView, and header views with avatar box, nickname and expiry. It also holds
 * separate VIP and non-VIP layouts, price texts, several RecyclerViews, expand and tab controls,
 * agreement texts, and a pay panel with a collapsed form. bind casts the root, looks every child
 * up by id and hands them all to the private constructor, so the fields are fixed once the binding
 * exists. Both inflate forms end in bind.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/fragment_vip.xml. */
class FragmentVipBinding private constructor(
    private val rootView: LinearLayout,
    val refreshLayout: SmartRefreshLayout,
    val scrollView: NestedScrollView,
    val layoutVipModule: View,
    val ivVipUni: ImageView,
    val avatarBox: ImageView,
    val tvNickname: TextView,
    val tvExpiry: TextView,
    val layoutVip: View,
    val layoutNotVip: View,
    val btnVipCustomerService: View,
    val btnCustomerService: View,
    val tvVipTitle: TextView,
    val tvVipPrice: TextView,
    val tvOriginalPrice: TextView,
    val btnOpenVip: View,
    val rvVip: RecyclerView,
    val rvAnnouncement: RecyclerView,
    val rvOtherVip: RecyclerView,
    val rvMemberComic: RecyclerView,
    val btnMemberComicClass: View,
    val btnComicOut: View,
    val btnExpand: View,
    val layoutExpand: View,
    val ivExpandArrow: ImageView,
    val tabWall: View,
    val tabAvatar: View,
    val tabMedal: View,
    val tabGift: View,
    val btnDecorationMore: View,
    val tvServiceAgreement: TextView,
    val tvPrivacyAgreement: TextView,
    val btnBackTop: View,
    val layoutPayCollapsed: View,
    val layoutPayPanel: View,
    val btnCollapsePanel: View,
    val rvBottomVip: RecyclerView,
    val tvPanelServiceAgreement: TextView,
    val tvPanelPrivacyAgreement: TextView,
    val btnPay: TextView,
) : ViewBinding {

    /**
     * getRoot narrows the return type to LinearLayout, so callers reach LinearLayout methods
     * without a cast.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Same as inflate(inflater, null, false): no parent layout params and no attaching.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentVipBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVipBinding {
            // attachToRoot stays false because with true the inflater would hand back parent, and
            // the LinearLayout cast in bind would fail.
            val root = inflater.inflate(R.layout.fragment_vip, parent, false)
            // A null parent skips the add even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments are positional and must follow the constructor's parameter order exactly. Many
         * are plain View or TextView, so two swapped lines still compile and only misbehave at
         * runtime. The agreement texts exist twice, under tv_ and tv_panel_ ids, as separate
         * fields. btnPay is typed TextView while the other buttons are plain View.
         */
        @JvmStatic
        fun bind(root: View): FragmentVipBinding = FragmentVipBinding(
            root as LinearLayout,
            root.findViewById<SmartRefreshLayout>(R.id.refresh_layout),
            root.findViewById<NestedScrollView>(R.id.scroll_view),
            root.findViewById<View>(R.id.layout_vip_module),
            root.findViewById<ImageView>(R.id.iv_vip_uni),
            root.findViewById<ImageView>(R.id.avatar_box),
            root.findViewById<TextView>(R.id.tv_nickname),
            root.findViewById<TextView>(R.id.tv_expiry),
            root.findViewById<View>(R.id.layout_vip),
            root.findViewById<View>(R.id.layout_not_vip),
            root.findViewById<View>(R.id.btn_vip_customer_service),
            root.findViewById<View>(R.id.btn_customer_service),
            root.findViewById<TextView>(R.id.tv_vip_title),
            root.findViewById<TextView>(R.id.tv_vip_price),
            root.findViewById<TextView>(R.id.tv_original_price),
            root.findViewById<View>(R.id.btn_open_vip),
            root.findViewById<RecyclerView>(R.id.rv_vip),
            root.findViewById<RecyclerView>(R.id.rv_announcement),
            root.findViewById<RecyclerView>(R.id.rv_other_vip),
            root.findViewById<RecyclerView>(R.id.rv_member_comic),
            root.findViewById<View>(R.id.btn_member_comic_class),
            root.findViewById<View>(R.id.btn_comic_out),
            root.findViewById<View>(R.id.btn_expand),
            root.findViewById<View>(R.id.layout_expand),
            root.findViewById<ImageView>(R.id.iv_expand_arrow),
            root.findViewById<View>(R.id.tab_wall),
            root.findViewById<View>(R.id.tab_avatar),
            root.findViewById<View>(R.id.tab_medal),
            root.findViewById<View>(R.id.tab_gift),
            root.findViewById<View>(R.id.btn_decoration_more),
            root.findViewById<TextView>(R.id.tv_service_agreement),
            root.findViewById<TextView>(R.id.tv_privacy_agreement),
            root.findViewById<View>(R.id.btn_back_top),
            root.findViewById<View>(R.id.layout_pay_collapsed),
            root.findViewById<View>(R.id.layout_pay_panel),
            root.findViewById<View>(R.id.btn_collapse_panel),
            root.findViewById<RecyclerView>(R.id.rv_bottom_vip),
            root.findViewById<TextView>(R.id.tv_panel_service_agreement),
            root.findViewById<TextView>(R.id.tv_panel_privacy_agreement),
            root.findViewById<TextView>(R.id.btn_pay),
        )
    }
}
