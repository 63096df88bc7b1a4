/*
 * Inflates activity_vip_pay and keeps its price and product texts, a RecyclerView, a tip area with
 * its text, two buttons and a nested title bar binding. bind resolves the plain views first and
 * builds LayoutTitleBarBinding last from the view with id title_bar. This follows the
 * constructor's parameter order.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/activity_vip_pay.xml. */
class ActivityVipPayBinding private constructor(
    private val rootView: LinearLayout,
    val priceText: TextView,
    val productName: TextView,
    val recyclerView: RecyclerView,
    val tipLayout: View,
    val tipText: TextView,
    val payButton: View,
    val copyButton: View,
    val titleBar: LayoutTitleBarBinding,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Shorthand with a null parent: the root gets no layout params from a parent and is not
         * added anywhere.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityVipPayBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityVipPayBinding {
            val root = inflater.inflate(R.layout.activity_vip_pay, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * tipLayout, payButton and copyButton are typed only as View. Callers can set listeners
         * and visibility on them, but need a cast to use any subclass method.
         */
        @JvmStatic
        fun bind(root: View): ActivityVipPayBinding = ActivityVipPayBinding(
            root as LinearLayout,
            root.findViewById<TextView>(R.id.price_text),
            root.findViewById<TextView>(R.id.product_name),
            root.findViewById<RecyclerView>(R.id.recycler_view),
            root.findViewById<View>(R.id.tip_layout),
            root.findViewById<TextView>(R.id.tip_text),
            root.findViewById<View>(R.id.pay_button),
            root.findViewById<View>(R.id.copy_button),
            LayoutTitleBarBinding.bind(root.findViewById(R.id.title_bar)),
        )
    }
}
