/*
 * Collects the views of the fragment_video_play layout. Its FrameLayout root holds an ExoPlayer
 * PlayerView, an image, a play/pause area with its icon, an overlay and a back text. It also holds
 * a LinearLayout of controls, title, series and details texts, and a SeekBar. inflate yields the
 * root, detached unless attachToParent is set with a non-null parent. bind casts it, looks each
 * child up by id and passes them to the private constructor.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R
import com.google.android.exoplayer2.ui.PlayerView

/** One video of the feed (res/layout/fragment_video_play.xml), written by hand as the view-binding generator would. */
class FragmentVideoPlayBinding private constructor(
    private val rootView: FrameLayout,
    val playerView: PlayerView,
    val img: ImageView,
    val playPauseButton: View,
    val playIcon: ImageView,
    val overlayView: View,
    val backButton: TextView,
    val controlsView: LinearLayout,
    val titleText: TextView,
    val seriesText: TextView,
    val detailsButton: TextView,
    val seekBar: SeekBar,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Same as inflate(inflater, null, false).
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentVideoPlayBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideoPlayBinding {
            // attachToRoot stays false so the inflater returns the FrameLayout, which bind casts;
            // with true it would return parent instead.
            val root = inflater.inflate(R.layout.fragment_video_play, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments must match the constructor's parameter order. The four TextView arguments
         * could be swapped among themselves without a compile error, and so could the two plain
         * View arguments.
         */
        @JvmStatic
        fun bind(root: View): FragmentVideoPlayBinding = FragmentVideoPlayBinding(
            root as FrameLayout,
            root.findViewById<PlayerView>(R.id.player_view),
            root.findViewById<ImageView>(R.id.img),
            root.findViewById<View>(R.id.play_pause_button),
            root.findViewById<ImageView>(R.id.play_icon),
            root.findViewById<View>(R.id.overlay_view),
            root.findViewById<TextView>(R.id.back_button),
            root.findViewById<LinearLayout>(R.id.controls_view),
            root.findViewById<TextView>(R.id.title_text),
            root.findViewById<TextView>(R.id.series_text),
            root.findViewById<TextView>(R.id.details_button),
            root.findViewById<SeekBar>(R.id.seek_bar),
        )
    }
}
