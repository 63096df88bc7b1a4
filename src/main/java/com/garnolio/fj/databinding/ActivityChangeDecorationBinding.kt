/*
 * Gives typed access to the views of the change-decoration screen. inflate turns the layout into a
 * view tree, and bind looks up six child views by id once and keeps them in read-only properties
 * next to the root. Callers use inflate when they need a new tree and bind when a tree already
 * exists. Both paths end in bind, so the same lookups and the same root cast run either way.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.garnolio.fj.R
import com.google.android.material.tabs.TabLayout

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/activity_change_decoration.xml. */
class ActivityChangeDecorationBinding private constructor(
    private val rootView: LinearLayout,
    val ivAvatarBox: ImageView,
    val nickname: TextView,
    val medalIcon: ImageView,
    val tabLayout: TabLayout,
    val indicator: View,
    val viewPager: ViewPager2,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Shortcut that inflates with no parent and no attachment, so the root gets no layout
         * params from a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityChangeDecorationBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityChangeDecorationBinding {
            // Inflating with attachToRoot false and adding the view by hand afterwards keeps the
            // returned view as the inflated root rather than the parent, which the cast in bind
            // depends on.
            val root = inflater.inflate(R.layout.activity_change_decoration, parent, false)
            // With a null parent the attach request is silently dropped.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout or the cast throws ClassCastException. Every id must
         * exist somewhere in the subtree, because findViewById gives null for a missing id while
         * these properties are non-null.
         */
        @JvmStatic
        fun bind(root: View): ActivityChangeDecorationBinding = ActivityChangeDecorationBinding(
            root as LinearLayout,
            root.findViewById<ImageView>(R.id.iv_avatar_box),
            root.findViewById<TextView>(R.id.nickname),
            root.findViewById<ImageView>(R.id.medal_icon),
            root.findViewById<TabLayout>(R.id.tab_layout),
            root.findViewById<View>(R.id.indicator),
            root.findViewById<ViewPager2>(R.id.view_pager),
        )
    }
}
