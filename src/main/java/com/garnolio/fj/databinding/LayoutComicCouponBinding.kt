/*
 * Binds the coupon layout included by the reading screen. There is no inflate, only bind, so the
 * caller must pass a root that is already inflated.
 */
package com.garnolio.fj.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for the binding of res/layout/layout_comic_coupon.xml (included by the reading screen). */
class LayoutComicCouponBinding private constructor(
    private val rootView: FrameLayout,
    val couponClose: View,
    val couponCloseButton: View,
    val couponTime: TextView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The root must be a FrameLayout. The three views are passed to the constructor in the
         * order couponClose, couponCloseButton, couponTime.
         */
        @JvmStatic
        fun bind(root: View): LayoutComicCouponBinding = LayoutComicCouponBinding(
            root as FrameLayout,
            root.findViewById(R.id.couponClose),
            root.findViewById(R.id.couponCloseButton),
            root.findViewById(R.id.couponTime),
        )
    }
}
