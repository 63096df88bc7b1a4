/*
 * Collects the views of the fragment_video_details_play layout: a FrameLayout root with an
 * ExoPlayer PlayerView, an image, a click area, a play icon and a SeekBar. Both inflate forms end
 * in bind. bind casts the root, looks the five children up by id and hands them to the private
 * constructor.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R
import com.google.android.exoplayer2.ui.PlayerView

/** One episode (res/layout/fragment_video_details_play.xml), written by hand as the view-binding generator would. */
class FragmentVideoDetailsPlayBinding private constructor(
    private val rootView: FrameLayout,
    val playerView: PlayerView,
    val img: ImageView,
    val clickArea: View,
    val playIcon: ImageView,
    val seekBar: SeekBar,
) : ViewBinding {

    /**
     * getRoot narrows the return type to FrameLayout, so callers need no cast.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Same as inflate(inflater, null, false): no parent layout params and no attaching.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentVideoDetailsPlayBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideoDetailsPlayBinding {
            // attachToRoot stays false so the FrameLayout root, not the parent, is returned for
            // bind.
            val root = inflater.inflate(R.layout.fragment_video_details_play, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments follow the constructor's parameter order; img and playIcon are both ImageView,
         * so swapping them compiles.
         */
        @JvmStatic
        fun bind(root: View): FragmentVideoDetailsPlayBinding = FragmentVideoDetailsPlayBinding(
            root as FrameLayout,
            root.findViewById<PlayerView>(R.id.player_view),
            root.findViewById<ImageView>(R.id.img),
            root.findViewById<View>(R.id.click_area),
            root.findViewById<ImageView>(R.id.play_icon),
            root.findViewById<SeekBar>(R.id.seek_bar),
        )
    }
}
