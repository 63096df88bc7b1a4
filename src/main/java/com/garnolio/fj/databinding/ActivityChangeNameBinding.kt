/*
 * Binds the change-name screen. It holds the root LinearLayout, an included title bar wrapped in
 * its own binding, several clickable rows with their text views, a version label and a banner
 * container. inflate builds the tree and hands it to bind, which does every lookup once, so later
 * code reads properties instead of searching the tree.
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

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/activity_change_name.xml. */
class ActivityChangeNameBinding private constructor(
    private val rootView: LinearLayout,
    val titleBar: LayoutTitleBarBinding,
    val nameItem: View,
    val nameInput: TextView,
    val genderItem: View,
    val genderText: TextView,
    val clearCacheItem: View,
    val boundPhoneItem: View,
    val bindPhoneItem: View,
    val teenagerItem: View,
    val versionText: TextView,
    val bannerAdView: FrameLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Overload for callers with no container; it behaves the same as passing null and false.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityChangeNameBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityChangeNameBinding {
            // parent only supplies layout params here; attachment happens on the next line, so the
            // returned view stays the inflated root.
            val root = inflater.inflate(R.layout.activity_change_name, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The title bar is an included layout, so the view found under R.id.title_bar goes through
         * LayoutTitleBarBinding.bind instead of being stored directly. The remaining ids map one
         * to one onto constructor parameters in declaration order, so a new view needs both a
         * parameter and an argument in the same position.
         */
        @JvmStatic
        fun bind(root: View): ActivityChangeNameBinding = ActivityChangeNameBinding(
            root as LinearLayout,
            LayoutTitleBarBinding.bind(root.findViewById(R.id.title_bar)),
            root.findViewById<View>(R.id.name_item),
            root.findViewById<TextView>(R.id.name_input),
            root.findViewById<View>(R.id.gender_item),
            root.findViewById<TextView>(R.id.gender_text),
            root.findViewById<View>(R.id.clear_cache_item),
            root.findViewById<View>(R.id.bound_phone_item),
            root.findViewById<View>(R.id.bind_phone_item),
            root.findViewById<View>(R.id.teenager_item),
            root.findViewById<TextView>(R.id.version_text),
            root.findViewById<FrameLayout>(R.id.banner_ad_view),
        )
    }
}
