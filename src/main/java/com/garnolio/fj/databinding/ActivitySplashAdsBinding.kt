/*
 * Inflates a layout whose root is a FrameLayout and exposes only that root; bind casts it and
 * keeps no child references.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written view binding of res/layout/activity_splash_ads.xml (its root is the fragment container). */
class ActivitySplashAdsBinding private constructor(private val rootView: FrameLayout) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivitySplashAdsBinding {
            // Parent and attach flag default to null and false. With a null parent, attachToParent
            // true has no effect because addView is reached through a safe call.
            val root = inflater.inflate(R.layout.activity_splash_ads, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ActivitySplashAdsBinding(root as FrameLayout)
    }
}
