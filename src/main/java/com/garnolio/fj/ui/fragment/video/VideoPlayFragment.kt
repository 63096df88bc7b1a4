/*
 * Plays one video from the fragment's arguments with ExoPlayer and wraps it in a seek bar,
 * play/pause, back and details controls. newInstance stores the position and the video as JSON in
 * the arguments. initData reads them back through lazy properties, fills the title texts and cover
 * image, builds the player with initPlay, and then wires the controls, all of which assume the
 * player already exists. The seek bar is fed two ways: a main-thread runnable that reposts itself
 * every second while playing, and a background thread that posts a one-shot update every second.
 */
package com.garnolio.fj.ui.fragment.video

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.mainHandler
import com.garnolio.fj.data.model.remote.VideoData
import com.garnolio.fj.databinding.FragmentVideoPlayBinding
import com.garnolio.fj.ui.activity.video.VideoDetailsActivity
import com.garnolio.fj.ui.activity.video.VideoListActivity
import java.io.Serializable

/**
 * 单个视频播放片段，展示 ExoPlayer、进度条和控制按钮。
 * 负责播放器生命周期及向宿主回传播放事件。
 */
class VideoPlayFragment : BaseFragment<FragmentVideoPlayBinding, BaseViewModel>(), View.OnClickListener {
    private val TAG = "VideoPlayFragment"
    private val gson: Gson = Gson()
    /**
     * Read once on first access; 0 when no arguments were set.
     */
    private val argPosition: Int by lazy {
        arguments?.getInt(ARG_POSITION) ?: 0
    }
    /**
     * Parsed from the JSON string on first access and cached afterwards; null when the fragment
     * has no video argument.
     */
    val videoData: VideoData? by lazy {
        arguments?.getString(ARG_VIDEO_DATA)?.let {
            gson.fromJson(it, VideoData::class.java)
        }
    }

    /**
     * Null until initPlay runs from initData; pausePlayback and resumePlayback check for null, while
     * the click and seek handlers assume it is set.
     */
    private var player: SimpleExoPlayer? = null

    // 当前显示的视频数据
    var currentVideoData: VideoData? = null

    // 当前播放的视频位置
    var position: Int = 0
    var listener: OnPlayerEventListener? = null

    /** Moves the seek bar once a second from initData until the view is destroyed. */
    private var progressThread: Thread? = null

    // 播放事件监听接口，向上通知宿主页面
    interface OnPlayerEventListener {
        fun onPlayError(videoPlayFragment: VideoPlayFragment?, position: Int)
        fun onPlaybackEnded(videoPlayFragment: VideoPlayFragment?)
    }

    // 主线程更新进度条
    private val singleUpdate = Runnable {
        // Posted to the main thread by the background loop in initData; it writes the position in
        // milliseconds, the same unit as the seek bar maximum, and only while playing.
        if (player!!.isPlaying) {
            binding.seekBar.progress = player!!.currentPosition.toInt()
        }
    }

    private fun initPlay(url: String) {
        LogUtil.d(TAG, "initPlay")
        // 创建播放器
        player = SimpleExoPlayer.Builder(mContext).build()
        // 数据源工厂
        val factory =
            DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "Application"))

        // 视频源
        val source = if (url.contains("mp4")) {
            // A URL containing mp4 anywhere, such as .../clip.mp4, is played progressively;
            // anything else, including the empty string passed when src is null, goes to the HLS
            // factory.
            ProgressiveMediaSource.Factory(factory)
                .createMediaSource(Uri.parse(url))
        } else {
            HlsMediaSource.Factory(factory)
                .createMediaSource(Uri.parse(url))
        }

        // A loop count of 1 plays the source once, so STATE_ENDED is still reached and the host is
        // told through listener, which must be assigned by then.
        val looping = LoopingMediaSource(source, 1)
        player!!.prepare(looping)
        player!!.setPlayWhenReady(true)
        // 播放器状态监听
        player!!.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_READY -> {
                        binding.img.visibility = View.GONE
                        // 开始进度更新
                        mainHandler.postDelayed(progressUpdater, 1000)
                        // Duration is in milliseconds, so a 90 s clip gives a maximum of 90000,
                        // matching the currentPosition values written to progress.
                        binding.seekBar.max = player!!.duration.toInt()
                    }

                    Player.STATE_ENDED -> {
                        // 播放结束，移除进度更新
                        mainHandler.removeCallbacks(progressUpdater)
                        listener!!.onPlaybackEnded(this@VideoPlayFragment)
                    }
                }
            }

            // A failed playback arrives here, not as a playback state.
            override fun onPlayerError(error: ExoPlaybackException) {
                listener!!.onPlayError(this@VideoPlayFragment, position)
            }
        })

        // 绑定播放器
        binding.playerView.player = player
    }

    /**
     * Reposts itself every second only while playing, so the chain stops on its own after a pause
     * or the end; STATE_READY and the play button start it again.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            if (player != null && player!!.isPlaying) {
                binding.seekBar.progress = player!!.currentPosition.toInt()
                mainHandler.postDelayed(this, 1000)
            }
        }
    }

    override fun getViewModelClass() = BaseViewModel::class.java

    // 视图初始化，绑定播放器与控件事件
    override fun initData() {
        LogUtil.d(TAG, "initData")
        // 获取当前视频位置
        position = argPosition
        currentVideoData = videoData
        // 返回按钮点击监听器
        binding.backButton.setOnClickListener {
            mContext.startActivity(Intent(mContext, VideoListActivity::class.java))
        }
        binding.detailsButton.visibility = View.VISIBLE
        binding.controlsView.visibility = View.VISIBLE
        binding.overlayView.visibility = View.GONE
        binding.seriesText.text = "${currentVideoData?.videoTitle}·共${currentVideoData?.series}集"
        binding.titleText.text = currentVideoData?.title
        GlideUtil.loadImage(mContext, currentVideoData?.image, binding.img)
        // Must run before the listeners below, because they dereference player with !!.
        initPlay(currentVideoData?.src ?: "")
        binding.playPauseButton.setOnClickListener {
            println("isPlaying:${player!!.isPlaying}")
            if (player!!.isPlaying) {
                player!!.pause()
                mainHandler.removeCallbacks(progressUpdater)
                binding.playIcon.visibility = View.VISIBLE
            } else if (!player!!.isPlaying) {
                player!!.play()
                mainHandler.postDelayed(progressUpdater, 1000)
                binding.playIcon.visibility = View.GONE
            }
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The updaters' progress writes also fire this callback, with fromUser false; only
                // user drags seek, so the player is not sent back to where it already is.
                if (fromUser) {
                    player!!.seekTo(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        binding.detailsButton.setOnClickListener {
            // 启动详情 Activity，按值类型放入 extra
            val context: Context = mContext
            val key = "videoId"
            val value: Any? = currentVideoData?.videoId
            val intent = Intent(context, VideoDetailsActivity::class.java)
            // Picks the putExtra overload that matches the runtime type of videoId, so the
            // receiving activity can read it with the matching getter; a null id matches no branch
            // and the activity starts without the extra.
            when (value) {
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
            }
            context.startActivity(intent)
        }

        // 更新进度条
        progressThread = Thread(object : Runnable {
            override fun run() {
                // Runs off the main thread and touches views only by posting singleUpdate through
                // mainHandler, once per second, until onDestroyView interrupts it.
                while (!Thread.currentThread().isInterrupted) {
                    try {
                        mainHandler.postDelayed(singleUpdate, 0)
                        Thread.sleep(1000)
                    } catch (exception: InterruptedException) {
                        return
                    }
                }
            }
        }).apply { start() }
    }

    override fun onDestroyView() {
        progressThread?.interrupt()
        super.onDestroyView()
    }

    override fun onClick(v: View?) {

    }

    override fun onDestroy() {
        // 释放播放器资源
        if (player != null) {
            // Releases the decoder and network resources before the base class finishes
            // destruction.
            player!!.release()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops playback whenever the fragment is paused; resumePlayback is the counterpart that
        // restarts it.
        pausePlayback()
    }

    // 控制播放/暂停
    fun pausePlayback() {
        // Does nothing before initPlay has created the player, and shows the play icon so the UI
        // matches the paused state.
        if (player != null) {
            binding.playIcon.visibility = View.VISIBLE
            player!!.pause()
        }
    }

    fun resumePlayback() {
        if (player != null) {
            binding.playIcon.visibility = View.GONE
            player!!.play()
        }
    }

    // 创建片段并传递视频数据
    companion object {
        const val ARG_POSITION = "arg_position"
        const val ARG_VIDEO_DATA = "arg_video_data"
        private val sharedGson = Gson()
        /**
         * The video goes into the arguments as a Gson JSON string, which videoData parses back
         * lazily; arguments survive fragment recreation, so the data does too.
         */
        fun newInstance(position: Int, videoBean: VideoData): VideoPlayFragment {
            return VideoPlayFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_POSITION, position)
                    putString(ARG_VIDEO_DATA, gson.toJson(videoBean))
                }
            }
        }
    }

    // 通过 ViewBinding 填充界面视图
    override fun getViewBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentVideoPlayBinding {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return FragmentVideoPlayBinding.inflate(
            inflater,
            group,
            false
        )
    }
}
