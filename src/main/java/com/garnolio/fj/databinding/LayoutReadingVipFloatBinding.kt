/*
 * Binds the reader's VIP float, a FrameLayout with one close image. It follows the same flow as
 * the coupon float: both inflate variants end in bind. vipView is the root itself.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** The reader's VIP float (res/layout/layout_reading_vip_float.xml), written by hand as the view-binding generator would. */
class LayoutReadingVipFloatBinding private constructor(
    private val rootView: FrameLayout,
    val vipView: FrameLayout,
    val ivVipClose: ImageView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Same as calling inflate with a null parent and no attach.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutReadingVipFloatBinding = inflate(inflater, null, false)

        /**
         * The view is attached by addView only when attachToParent is true and parent is non-null.
         * The inflater itself never attaches it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutReadingVipFloatBinding {
            val root = inflater.inflate(R.layout.layout_reading_vip_float, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The same FrameLayout fills both rootView and vipView. A non-FrameLayout root throws on
         * the cast.
         */
        @JvmStatic
        fun bind(root: View): LayoutReadingVipFloatBinding = LayoutReadingVipFloatBinding(
            root as FrameLayout,
            root,
            root.findViewById<ImageView>(R.id.iv_vip_close),
        )
    }
}
