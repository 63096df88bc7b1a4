/*
 * Collects the views of the fragment_mine layout. Its ScrollView root holds an avatar box,
 * nickname, medal, expiry and phone texts, a history list and several row views typed only as
 * View. bind casts the root, looks each child up by id and passes them to the private constructor.
 * inflate only produces the root and optionally attaches it.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/fragment_mine.xml. */
class FragmentMineBinding private constructor(
    private val rootView: ScrollView,
    val ivAvatarBox: ImageView,
    val tvNickname: TextView,
    val ivMedal: ImageView,
    val tvExpiry: TextView,
    val rvHistory: RecyclerView,
    val vipItem: View,
    val orderItem: View,
    val profileItem: View,
    val decorationItem: View,
    val phoneItem: View,
    val tvPhone: TextView,
    val settingItem: View,
) : ViewBinding {

    /**
     * getRoot narrows the return type to ScrollView, so callers reach ScrollView methods without a
     * cast.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        /**
         * Inflates with a null parent, so the root's own layout attributes get no parent to build
         * layout params from, and nothing is attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentMineBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMineBinding {
            // attachToRoot stays false so the inflater returns the ScrollView rather than parent;
            // attaching, if asked, is the next line's job.
            val root = inflater.inflate(R.layout.fragment_mine, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments must follow the constructor's parameter order. The six row views share the
         * type View, so swapping two of them compiles and silently wires the wrong row.
         */
        @JvmStatic
        fun bind(root: View): FragmentMineBinding = FragmentMineBinding(
            root as ScrollView,
            root.findViewById<ImageView>(R.id.iv_avatar_box),
            root.findViewById<TextView>(R.id.tv_nickname),
            root.findViewById<ImageView>(R.id.iv_medal),
            root.findViewById<TextView>(R.id.tv_expiry),
            root.findViewById<RecyclerView>(R.id.rv_history),
            root.findViewById<View>(R.id.vip_item),
            root.findViewById<View>(R.id.order_item),
            root.findViewById<View>(R.id.profile_item),
            root.findViewById<View>(R.id.decoration_item),
            root.findViewById<View>(R.id.phone_item),
            root.findViewById<TextView>(R.id.tv_phone),
            root.findViewById<View>(R.id.setting_item),
        )
    }
}
