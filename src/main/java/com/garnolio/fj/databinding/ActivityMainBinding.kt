/*
 * Binds the main activity with two classes. ActivityMainBinding resolves the web ad container, the
 * fragment container, the bottom navigation and the coupon's root, then wraps that root in
 * LayoutCouponBinding. LayoutCouponBinding resolves the coupon's own three children. It has only
 * bind, so it is always built from a view that already exists inside the main layout. Both casts
 * require FrameLayout roots.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Hand-written view binding of res/layout/activity_main.xml. */
class ActivityMainBinding private constructor(
    private val rootView: FrameLayout,
    val webAdContainer: FrameLayout,
    val fragmentContainer: FrameLayout,
    val bottomNavigation: BottomNavigationView,
    val layoutCoupon: LayoutCouponBinding,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityMainBinding {
            // parent only supplies layout params here; adding by hand on the next line keeps root
            // as the inflated view.
            val root = inflater.inflate(R.layout.activity_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The coupon binding is built inside this call, so binding the main root requires
         * layout_coupon to be present and to be a FrameLayout.
         */
        @JvmStatic
        fun bind(root: View) = ActivityMainBinding(
            root as FrameLayout,
            root.findViewById(R.id.web_ad_container),
            root.findViewById(R.id.fragment_container),
            root.findViewById(R.id.bottom_navigation),
            LayoutCouponBinding.bind(root.findViewById(R.id.layout_coupon)),
        )
    }
}

/** Hand-written view binding of res/layout/layout_coupon.xml (the floating coupon). */
class LayoutCouponBinding private constructor(
    private val rootView: FrameLayout,
    val couponView: View,
    val tvTime: TextView,
    val ivClose: ImageView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The view passed in must be the FrameLayout root of the coupon. coupon_view, tv_time and
         * iv_close are searched beneath it only, not across the whole activity.
         */
        @JvmStatic
        fun bind(root: View) = LayoutCouponBinding(
            root as FrameLayout,
            root.findViewById(R.id.coupon_view),
            root.findViewById(R.id.tv_time),
            root.findViewById(R.id.iv_close),
        )
    }
}
