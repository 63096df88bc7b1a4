/*
 * Runs a splash screen that counts down a number of required ad views with a counter, a progress
 * bar and a rotating image. The caller passes SplashAdData and the isPure flag through newInstance
 * and registers a SplashEventListener, which performs every outside action. A button click asks
 * the listener to showReward, and each addNum call advances the count, swaps the image and calls
 * complete once the target is met. When isPure is false, a click also starts a main-thread
 * runnable that shows a toast every five seconds until removeCallback runs or the fragment is
 * destroyed.
 */
package com.quatetia.splash.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.quatetia.splash.data.SplashAdData
import com.garnolio.fj.databinding.FragmentSplashBinding
import com.quatetia.splash.util.onClickWithCooldown

class SplashFragment: Fragment() {
    /**
     * When true, hides r18Tip and adsTop and never starts the repeating toast.
     */
    private var isPure: Boolean = false
    private var hasLookAdNum = 0
    /**
     * Target count; initData replaces it with numberOfAds, or 3 when there is no data.
     */
    private var shouldLookAdNum = 3
    private var splashAdData: SplashAdData? = null
    private lateinit var binding: FragmentSplashBinding
    /**
     * Main-looper handler that runs the repeating toast runnable.
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var splashEventListener: SplashEventListener? = null
    fun setSplashEventListener(listener: SplashEventListener) {
        this.splashEventListener = listener
    }

    companion object {
        private const val ARG_AD_DATA = "ad_data"
        private const val ARG_IS_PURE = "is_pure"

        /**
         * Puts the data and the flag into the arguments, so a fragment that the system recreates
         * keeps them; onCreate reads them back.
         */
        fun newInstance(data: SplashAdData?, isPure: Boolean) =
            SplashFragment().apply { arguments = Bundle().apply { putSerializable(ARG_AD_DATA, data)
                                                                 putBoolean(ARG_IS_PURE, isPure) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        splashAdData = arguments?.getSerializable(ARG_AD_DATA) as SplashAdData?
        isPure = arguments?.getBoolean(ARG_IS_PURE) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSplashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initClick()
    }

    /**
     * 初始化数据
     */
    fun initData() {
        if (isPure) {
            binding.r18Tip.visibility = View.GONE
        } else {
            binding.r18Tip.visibility = View.VISIBLE
        }
        shouldLookAdNum = splashAdData?.numberOfAds ?:3
        // Integer step per ad: with 3 ads each step is 33, so after all three the bar reads 99;
        // with no ads to watch the step is 100.
        val progress = 100 / shouldLookAdNum.coerceAtLeast(1)
        binding.seekBar.progress = progress * hasLookAdNum
        binding.progressNum.text = (shouldLookAdNum - hasLookAdNum).toString()
        // Shows the first image at start; addNum then moves through the list.
        if (splashAdData?.imageJson?.size ?: 0 > 0) {
            setImageStr(splashAdData?.imageJson!![0])
        }
    }

    /**
     * 初始化点击事件
     */
    fun initClick() {
        // Cooldown is in seconds and converted to milliseconds; with no data it is 1 second.
        binding.button.onClickWithCooldown(interval = (splashAdData?.buttonCooldown ?: 1L) *1000L,
            onAdLoadingCallback = { isLoading, isCompleted ->
            if (isLoading) {
                splashEventListener?.showToast("广告加载中，请稍后重试。")
            }
        }) {
            if (!isPure) {
                // Removing first keeps repeated clicks from starting parallel toast chains; the
                // first toast comes one second after the click.
                mainHandler.removeCallbacks(toastRunnable)
                mainHandler.postDelayed(toastRunnable, 1000L)
            }
            splashEventListener?.showReward(hasLookAdNum)
        }
    }

    /**
     * 广告播放完成
     */
    fun completeIfDone() {
        // Calls complete only if the count has already reached the target.
        if (hasLookAdNum >= shouldLookAdNum) {
            splashEventListener?.complete()
        }
    }

    /**
     * 广告播放失败
     */
    fun fail() {

    }

    /**
     * 增加观看广告的次数
     */
    fun addNum() {
        hasLookAdNum++
        if (isPure) {
            binding.adsTop.visibility = View.GONE
        } else {
            binding.adsTop.visibility = View.VISIBLE
            val showNum = shouldLookAdNum - hasLookAdNum
            if (showNum < 0) {
                binding.progressNum.text = "0"
            } else {
                binding.progressNum.text = showNum.toString()
            }
            val progress = 100 / shouldLookAdNum.coerceAtLeast(1)
            binding.seekBar.progress = progress * hasLookAdNum
        }
        var imageJsonSize = splashAdData?.imageJson?.size ?: 0
        if (imageJsonSize > 0) {
            // Wraps through the images: with 2 images, count 1 shows index 1 and count 2 shows
            // index 0.
            val position = hasLookAdNum % imageJsonSize
            val imageStr = splashAdData?.imageJson?.get(position)
            setImageStr(imageStr)
        }
        // Once the target is reached, every later addNum calls complete again.
        if (hasLookAdNum >= shouldLookAdNum) {
            splashEventListener?.complete()
        }
    }

    fun setImageStr(imageStr: String?) {
        // Null or empty strings are skipped, so the current image stays.
        if (!TextUtils.isEmpty(imageStr)) {
            splashEventListener?.loadImg(binding.openImg, imageStr)
        }
    }

    /**
     * Reposts itself every 5 seconds and stops when removeCallbacks runs.
     */
    private val toastRunnable: Runnable = Runnable {
        showToast()
        mainHandler.postDelayed(toastRunnable, 5000L)
    }

    private fun showToast() {
        val titleOfAds = splashAdData?.titleOfAds
        // Uses the default message when titleOfAds is null or empty.
        if (TextUtils.isEmpty(titleOfAds)) {
            splashEventListener?.showToast("按照提示完成任务，用心体验，即可领取福利哦！")
        } else {
            splashEventListener?.showToast(titleOfAds?:"")
        }
    }

    fun removeCallback() {
        mainHandler.removeCallbacks(toastRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        removeCallback()
    }

    /**
     * Callbacks through which the fragment completes, shows toasts, loads images and requests ads.
     */
    interface SplashEventListener {
        fun complete()
        fun showToast(msg: String)
        fun loadImg(img: ImageView, url: String?)
        fun showReward(hasLookAdNum: Int)
    }

    fun getHasLookAdNum() = hasLookAdNum

}
