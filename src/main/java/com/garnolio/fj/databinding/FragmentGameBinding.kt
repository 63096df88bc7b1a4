/*
 * Collects the views of the fragment_game layout: a FrameLayout root with a background image, a
 * main image, a start image and a banner ad container. bind looks each child up and passes it to
 * the private constructor, so the fields are fixed once the binding exists. Both inflate forms end
 * in bind.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** The picture page (res/layout/fragment_game.xml), written by hand as the view-binding generator would. */
class FragmentGameBinding private constructor(
    private val rootView: FrameLayout,
    val imgBg: ImageView,
    val img: ImageView,
    val imgStart: ImageView,
    val bannerAdView: FrameLayout,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Shortcut for callers without a parent: it inflates detached and never attaches.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentGameBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGameBinding {
            // attachToRoot stays false because with true the inflater would return parent instead
            // of the layout root, and the cast in bind would then fail. Attaching is done by the
            // next line.
            val root = inflater.inflate(R.layout.fragment_game, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Lookup order follows the constructor's parameter order, and the three ImageView
         * arguments could be swapped without a compile error.
         */
        @JvmStatic
        fun bind(root: View): FragmentGameBinding = FragmentGameBinding(
            root as FrameLayout,
            root.findViewById<ImageView>(R.id.img_bg),
            root.findViewById<ImageView>(R.id.img),
            root.findViewById<ImageView>(R.id.img_start),
            root.findViewById<FrameLayout>(R.id.banner_ad_view),
        )
    }
}
