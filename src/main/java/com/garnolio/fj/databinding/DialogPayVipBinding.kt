/*
 * Inflates dialog_pay_vip and keeps thirteen child views under a LinearLayout root. They include
 * two RecyclerViews, an account area with text and a copy control, an ads tip with its button,
 * several buttons and a banner ad container. Both inflate overloads end in bind, which looks up
 * every child once. The fields stay tied to that one tree.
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

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/dialog_pay_vip.xml. */
class DialogPayVipBinding private constructor(
    private val rootView: LinearLayout,
    val closeButton: View,
    val vipPriceList: RecyclerView,
    val payMethodList: RecyclerView,
    val officialAccountLayout: View,
    val officialAccountText: TextView,
    val copyOfficialAccount: View,
    val lookAdsTip: View,
    val lookAdsButton: View,
    val buttonPay: View,
    val button2: View,
    val button: View,
    val vipCenterButton: View,
    val bannerAdView: FrameLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Null parent and false: the result is a detached view whose root gets no layout params
         * from a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogPayVipBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogPayVipBinding {
            val root = inflater.inflate(R.layout.dialog_pay_vip, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Most controls are typed as View; only the two lists, the account text and the ad
         * container need a specific class. The ids button, button2 and button_pay are distinct,
         * and each must exist in the layout.
         */
        @JvmStatic
        fun bind(root: View): DialogPayVipBinding = DialogPayVipBinding(
            root as LinearLayout,
            root.findViewById<View>(R.id.close_button),
            root.findViewById<RecyclerView>(R.id.vip_price_list),
            root.findViewById<RecyclerView>(R.id.pay_method_list),
            root.findViewById<View>(R.id.official_account_layout),
            root.findViewById<TextView>(R.id.official_account_text),
            root.findViewById<View>(R.id.copy_official_account),
            root.findViewById<View>(R.id.look_ads_tip),
            root.findViewById<View>(R.id.look_ads_button),
            root.findViewById<View>(R.id.button_pay),
            root.findViewById<View>(R.id.button2),
            root.findViewById<View>(R.id.button),
            root.findViewById<View>(R.id.vip_center_button),
            root.findViewById<FrameLayout>(R.id.banner_ad_view),
        )
    }
}
