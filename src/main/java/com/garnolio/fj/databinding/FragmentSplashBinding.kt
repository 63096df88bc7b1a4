/*
 * Collects the views of the fragment_splash layout. Its FrameLayout root holds an opening image, a
 * top ads view, an r18Tip text, a ProgressBar named seekBar, a progress number text and a button
 * text. inflate creates the root detached and optionally attaches it, and bind looks the children
 * up into the private constructor.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written view binding of res/layout/fragment_splash.xml (the ad wall's page). */
class FragmentSplashBinding private constructor(
    private val rootView: FrameLayout,
    val openImg: ImageView,
    val adsTop: View,
    val r18Tip: TextView,
    val seekBar: ProgressBar,
    val progressNum: TextView,
    val button: TextView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * No one-argument overload exists here, so every caller passes a parent, which may be
         * null, and an attach flag.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSplashBinding {
            val root = inflater.inflate(R.layout.fragment_splash, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The return type and each findViewById type argument are inferred from the constructor's
         * parameter types. Retyping a parameter therefore changes what its lookup is asked for.
         */
        @JvmStatic
        fun bind(root: View) = FragmentSplashBinding(
            root as FrameLayout,
            root.findViewById(R.id.open_img),
            root.findViewById(R.id.ads_top),
            root.findViewById(R.id.r18_tip),
            root.findViewById(R.id.seek_bar),
            root.findViewById(R.id.progress_num),
            root.findViewById(R.id.button),
        )
    }
}
