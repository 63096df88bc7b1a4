/*
 * Inflates dialog_new_user_coupon and keeps a close text, a coupon text and a FrameLayout
 * container, resolved once in bind.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written view binding of res/layout/dialog_new_user_coupon.xml. */
class DialogNewUserCouponBinding private constructor(
    private val rootView: LinearLayout,
    val closeView: TextView,
    val couponView: TextView,
    val container: FrameLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Calling inflate(inflater) alone uses a null parent and false. The result is a detached
         * view with no layout params from a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DialogNewUserCouponBinding {
            val root = inflater.inflate(R.layout.dialog_new_user_coupon, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Every lookup is confined to this root, so a container id that also appears in another
         * layout does not clash.
         */
        @JvmStatic
        fun bind(root: View) = DialogNewUserCouponBinding(
            root as LinearLayout,
            root.findViewById(R.id.close_view),
            root.findViewById(R.id.coupon_view),
            root.findViewById(R.id.container),
        )
    }
}
