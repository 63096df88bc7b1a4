/*
 * Binds the reader's coupon float, a FrameLayout with a close image and a countdown text. The
 * two-argument inflate paths funnel through the three-argument one into bind. couponView and
 * getRoot return the same view.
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

/** The reader's coupon float (res/layout/layout_reading_coupon.xml), written by hand as the view-binding generator would. */
class LayoutReadingCouponBinding private constructor(
    private val rootView: FrameLayout,
    val couponView: FrameLayout,
    val ivCouponClose: ImageView,
    val tvCountdown: TextView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflates without a parent, so the view is never attached here.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutReadingCouponBinding = inflate(inflater, null, false)

        /**
         * Inflation always passes false for attaching. The view is added to parent afterwards only
         * if attachToParent is true, and a null parent skips the add.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutReadingCouponBinding {
            val root = inflater.inflate(R.layout.layout_reading_coupon, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root is passed twice, once as rootView and once as couponView, so both names point
         * to the one FrameLayout.
         */
        @JvmStatic
        fun bind(root: View): LayoutReadingCouponBinding = LayoutReadingCouponBinding(
            root as FrameLayout,
            root,
            root.findViewById<ImageView>(R.id.iv_coupon_close),
            root.findViewById<TextView>(R.id.tv_countdown),
        )
    }
}
