/*
 * Inflates the activity_setting layout and keeps typed references to its title text, two item rows
 * and banner ad container. Both inflate overloads end in bind. bind casts the root and resolves
 * each child by id once, so the references do not change for the life of that view tree.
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

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/activity_setting.xml. */
class ActivitySettingBinding private constructor(
    private val rootView: LinearLayout,
    val titleText: TextView,
    val clearCacheItem: View,
    val unbindPhoneItem: View,
    val bannerAdView: FrameLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Same as passing a null parent and false, so the root is neither sized by nor added to
         * any container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySettingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivitySettingBinding {
            // Passing the parent lets it turn the root's layout_ attributes into layout params,
            // while false leaves the add to the next line.
            val root = inflater.inflate(R.layout.activity_setting, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout or the cast throws ClassCastException.
         */
        @JvmStatic
        fun bind(root: View): ActivitySettingBinding = ActivitySettingBinding(
            root as LinearLayout,
            root.findViewById<TextView>(R.id.title_text),
            root.findViewById<View>(R.id.clear_cache_item),
            root.findViewById<View>(R.id.unbind_phone_item),
            root.findViewById<FrameLayout>(R.id.banner_ad_view),
        )
    }
}
