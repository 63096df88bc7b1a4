/*
 * Shows one video chapter from a details record, with a cover image, a play/pause overlay and a
 * seek bar, all driven by an ExoPlayer instance. The host creates it through newInstance, which
 * stores the details as JSON in the arguments, and initData reads them back. Whether the touch
 * controls get wired depends on whether chapterInfo was set before that call. preparePlayer builds
 * the player and adds a state listener that hides the cover on READY, and on ENDED notifies the
 * PlayListener and releases. While playing, a runnable on the main handler reposts itself to copy
 * the position into the seek bar once a second.
 */
package com.garnolio.fj.ui.fragment.video

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.mainHandler
import com.garnolio.fj.data.model.remote.VideoDetailsChapterInfo
import com.garnolio.fj.data.model.remote.VideoDetailsData
import com.garnolio.fj.databinding.FragmentVideoDetailsPlayBinding

/**
 * Uses only BaseViewModel, so all state lives in the fragment's fields and the player.
 */
class VideoDetailsPlayFragment : BaseFragment<FragmentVideoDetailsPlayBinding, BaseViewModel>() {

    private val TAG = "VideoDetailsPlayFragment"
    private val gson: Gson = Gson()
    private var player: SimpleExoPlayer? = null
    private var position: Int = 0 //视频分集序号
    private var detailsData: VideoDetailsData? = null
    private var chapterInfo: VideoDetailsChapterInfo? = null
    private var playListener: PlayListener? = null

    /**
     * This is read once, on first access, and is 0 when there are no arguments or no key.
     */
    val argPosition: Int by lazy {
        arguments?.getInt(ARG_POSITION) ?: 0
    }

    /**
     * 从 arguments 里解析出 详情数据
     */
    val argDetailsData: VideoDetailsData? by lazy {
        // Decodes the JSON written by newInstance and is null when the arguments or the key are
        // missing.
        arguments?.getString(ARG_DETAILS_DATA)
            ?.let { gson.fromJson(it, VideoDetailsData::class.java) }
    }

    /**
     * Each run reschedules itself only while the player is playing, so after a pause the chain
     * stops. The click handler and STATE_READY post it again. Both the position and the seek bar
     * use milliseconds.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            val player = player ?: return
            if (player.isPlaying) {
                binding.seekBar.progress = player.currentPosition.toInt()
                mainHandler.postDelayed(this, 1_000)
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVideoDetailsPlayBinding {
        return FragmentVideoDetailsPlayBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    /**
     * The arguments are copied into the mutable fields before initPlayback runs, because it reads
     * detailsData.
     */
    override fun initData() {
        position = argPosition
        detailsData = argDetailsData
        initPlayback()
    }

    /**
     * 初始化播放窗口数据
     */
    fun initPlayback() {
        // If a chapter is already set, the player is built at once, still paused, and the cover is
        // loaded. Otherwise only the controls are wired, and no player exists until startPlayback.
        if (chapterInfo != null) {
            preparePlayer(chapterInfo?.src ?: "")
            GlideUtil.loadImage(mContext, detailsData?.videoInfo?.image, binding.img)
        } else {
            // A tap while playing stops the progress chain and shows the play icon. A tap while
            // paused restarts the chain and hides the icon and the cover. With no player, neither
            // branch runs.
            binding.clickArea.setOnClickListener {
                if (player?.isPlaying == true) {
                    //播放中,切换成暂停
                    player?.pause()
                    mainHandler.removeCallbacks(progressUpdater)
                    binding.playIcon.visibility = View.VISIBLE
                } else if (player?.isPlaying == false) {
                    //暂停中
                    player?.play()
                    mainHandler.postDelayed(progressUpdater, 1_000)
                    binding.playIcon.visibility = View.GONE
                    binding.img.visibility = View.GONE
                }
            }

            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, isFromUser: Boolean) {
                    // Only user drags seek. Progress set by progressUpdater arrives with
                    // isFromUser false, so it does not seek back to the current position every
                    // second.
                    if (isFromUser) player?.seekTo(progress.toLong())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }

            })
        }
    }

    /**加载封面图*/
    fun loadCoverImage() {
        // Does nothing when no details were loaded.
        val mDetailsData = detailsData ?: return
        binding.img?.let {
            GlideUtil.loadImage(mContext, mDetailsData.videoInfo?.image, it)
            it.visibility = View.VISIBLE
        }
    }


    /**暂停播放*/
    fun pausePlayback() {
        if (player != null) {
            binding.playIcon.visibility = View.VISIBLE
            player?.pause()
        }
    }

    /**开始播放*/
    fun startPlayback() {
        // If a player exists, it is resumed and the return exits startPlayback. Otherwise a new
        // player is prepared from the chapter source, or an empty string if there is none, and it
        // stays paused because preparePlayer turns off playWhenReady.
        player?.run {
            binding.playIcon.visibility = View.GONE
            player?.play()
            return
        }
        preparePlayer(chapterInfo?.src ?: "")
    }

    /**释放播放器*/
    fun releasePlayer() {
        // Shows the cover in place of the video. The field is cleared, so startPlayback prepares
        // a new player.
        player?.run {
            binding.img.visibility = View.VISIBLE
            player?.release()
            player = null
        }
    }

    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }

    private fun preparePlayer(src: String) {
        // Each call builds a fresh player and overwrites the field.
        player = SimpleExoPlayer.Builder(requireActivity()).build()

        val dataSourceFactory = DefaultDataSourceFactory(
            requireActivity(),
            Util.getUserAgent(requireActivity(), "Application")
        )

        // Any source containing "mp4" anywhere, such as ".../a.mp4?x=1", is played progressively.
        // Anything else, such as ".../index.m3u8", is treated as HLS.
        val mediaSource: BaseMediaSource = if (src.contains("mp4")) {
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(src))
        } else {
            HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(src))
        }

        // A loop count of 1 plays the source a single time, so STATE_ENDED is reached at its end.
        val loopMediaSource = LoopingMediaSource(mediaSource, 1)
        player?.prepare(loopMediaSource)

        //不自动播放
        player?.playWhenReady = false

        player?.addListener(object : Player.Listener {

            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        binding.img.visibility = View.GONE
                        mainHandler.postDelayed(progressUpdater, 1_000)
                        // The seek bar range becomes the duration in milliseconds, which matches
                        // the positions progressUpdater writes.
                        binding.seekBar.max = player!!.duration.toInt()
                    }
                    Player.STATE_ENDED -> {
                        mainHandler.removeCallbacks(progressUpdater)
                        playListener?.playComplete(this@VideoDetailsPlayFragment)
                        // Completion is reported before the release, so the listener still
                        // receives this fragment.
                        releasePlayer()
                    }
                }
            }

            // A failed playback is passed to the listener as an error.
            override fun onPlayerError(error: ExoPlaybackException) {
                playListener?.playError()
            }
        })

        binding.playerView.player = player
    }

    companion object {
        const val ARG_POSITION = "arg_position"
        const val ARG_DETAILS_DATA = "arg_details_data"
        val GSON = Gson()

        /**
         * The details travel as a JSON string in the Bundle, and argDetailsData parses them back.
         */
        fun newInstance(position: Int, detailsBean: VideoDetailsData): VideoDetailsPlayFragment {
            val instance = VideoDetailsPlayFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_POSITION, position)
            bundle.putString(ARG_DETAILS_DATA, instance.gson.toJson(detailsBean))
            instance.arguments = bundle
            return instance
        }
    }

    fun getDetailsData(): VideoDetailsData? {
        return detailsData
    }

    fun setDetailsData(detailsData: VideoDetailsData?) {
        this.detailsData = detailsData
    }

    fun getChapterInfo(): VideoDetailsChapterInfo? {
        return chapterInfo
    }

    fun setChapterInfo(chapterInfo: VideoDetailsChapterInfo?) {
        this.chapterInfo = chapterInfo
    }

    fun getPosition(): Int {
        return position
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * Only one listener is held, and a later call replaces it.
     */
    fun setPlayListener(listener: PlayListener) {
        playListener = listener
    }

    /**
     * 播放完毕监听
     */
    interface PlayListener {
        /**播放异常*/
        fun playError()

        /**播放完成*/
        fun playComplete(fragment: VideoDetailsPlayFragment?)
    }
}
