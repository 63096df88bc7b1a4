/*
 * Inflates dialog_coupon_change_tab and keeps a close text, an image and separate hour, minute and
 * second texts. It also keeps a FrameLayout container. Each inflate builds a new view tree, and
 * the references belong to that tree only.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written view binding of res/layout/dialog_coupon_change_tab.xml. */
class DialogCouponChangeTabBinding private constructor(
    private val rootView: LinearLayout,
    val closeView: TextView,
    val animView: ImageView,
    val hourView: TextView,
    val minuteView: TextView,
    val secondView: TextView,
    val container: FrameLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflated detached. With attachToParent true and a parent present, the root is appended
         * as the parent's last child.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DialogCouponChangeTabBinding {
            val root = inflater.inflate(R.layout.dialog_coupon_change_tab, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout. The container id is searched anywhere below it, not
         * only among direct children.
         */
        @JvmStatic
        fun bind(root: View) = DialogCouponChangeTabBinding(
            root as LinearLayout,
            root.findViewById(R.id.close_view),
            root.findViewById(R.id.anim_view),
            root.findViewById(R.id.hour_view),
            root.findViewById(R.id.minute_view),
            root.findViewById(R.id.second_view),
            root.findViewById(R.id.container),
        )
    }
}
