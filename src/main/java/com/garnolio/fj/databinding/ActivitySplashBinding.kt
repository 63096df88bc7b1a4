/*
 * Inflates activity_splash and keeps its image, placeholder view, FrameLayout container and
 * progress bar. bind resolves all four by id once, below the FrameLayout root.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written view binding of res/layout/activity_splash.xml. */
class ActivitySplashBinding private constructor(
    private val rootView: FrameLayout,
    val loadImg: ImageView,
    val placeholderView: View,
    val openAds: FrameLayout,
    val progressBar: ProgressBar,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivitySplashBinding {
            // The inflater never attaches, so the add below happens only when asked for and only
            // when a parent exists.
            val root = inflater.inflate(R.layout.activity_splash, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each findViewById takes its type from the constructor parameter, so an id whose view has
         * another class fails with a ClassCastException here.
         */
        @JvmStatic
        fun bind(root: View) = ActivitySplashBinding(
            root as FrameLayout,
            root.findViewById(R.id.load_img),
            root.findViewById(R.id.placeholder_view),
            root.findViewById(R.id.open_ads),
            root.findViewById(R.id.progress_bar),
        )
    }
}
