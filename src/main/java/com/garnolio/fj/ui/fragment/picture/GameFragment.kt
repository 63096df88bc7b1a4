/*
 * Shows one image chosen by the user's gender in two views and sends taps on the start button or
 * image to PictureActivity when any module is active, or to MainActivity otherwise. It also shows
 * a bottom banner ad and keeps the start button pulsing. initData drives everything: it resolves
 * the URL, loads it twice via Glide, wires the click handlers, then builds two animator pairs that
 * restart each other. The four animator fields are the shared state that links the grow and shrink
 * pairs, so both setup methods must run before either pair finishes.
 */
package com.garnolio.fj.ui.fragment.picture

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.garnolio.fj.App
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.databinding.FragmentGameBinding
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.picture.PictureActivity
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import appconfig.ConfigManager

/**
 * 游戏界面
 *
 */
class GameFragment :
    BaseFragment<FragmentGameBinding, BaseViewModel>(),
    View.OnClickListener {
    /**
     * Each X/Y pair is started together with the same duration, so only the X animator of each
     * pair carries the end listener that hands off to the other pair.
     */
    var scaleYGrowAnimator: ObjectAnimator?=null
    var scaleYShrinkAnimator: ObjectAnimator?=null
    var scaleXShrinkAnimator: ObjectAnimator?=null
    var scaleXGrowAnimator: ObjectAnimator?=null
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGameBinding {
        return FragmentGameBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initData() {
        // 页面初始化逻辑
        super.initData()
        // Stored in imageUrl; this is an empty string, not null, when the chosen setting is blank.
        imageUrl = getGenderImageUrl() // <- 来自 system 的 youliaoImgNan / youliaoImgNv
        GlideUtil.loadImage(mContext,imageUrl,binding.img)
        GlideUtil.loadImage(mContext,imageUrl,binding.imgBg)

        // 点击-图片
        binding.imgStart.setOnClickListener {
            // vip判断
            if (App.hasAnyModuleActive()){
                // 启动 PictureActivity
                val intent = Intent(mContext, PictureActivity::class.java)
                mContext.startActivity(intent)
            }else{
                // The flag is set before the launch so it is already in place when MainActivity
                // starts.
                MainActivity.isGoVip = true
                // 启动 MainActivity
                val intent = Intent(mContext, MainActivity::class.java)
                mContext.startActivity(intent)
            }
        }
        binding.img.setOnClickListener {
            // vip判断
            if (App.hasAnyModuleActive()){
                // 启动 PictureActivity
                val intent = Intent(mContext, PictureActivity::class.java)
                mContext.startActivity(intent)
            }else{
                MainActivity.isGoVip = true
                // 启动 MainActivity
                val intent = Intent(mContext, MainActivity::class.java)
                mContext.startActivity(intent)
            }
        }

        // Order matters because the grow listener dereferences the shrink animators with !!, so
        // both pairs must exist before the first grow ends at 500 ms.
        setupGrowAnimator(binding.imgStart)
        setupShrinkAnimator(binding.imgStart)

        // Starting only the grow pair begins the loop: scale goes from 0.85 to 1.0 in 500 ms, then
        // back to 0.85, a one-second pulse that keeps going until something stops it.
        scaleXGrowAnimator?.start()
        scaleYGrowAnimator?.start()

        // 显示底部广告
        showBannerAd()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onDestroyView() {
        // The end listeners restart each other, so they go before the pulse is cancelled.
        listOf(scaleXGrowAnimator, scaleYGrowAnimator, scaleXShrinkAnimator, scaleYShrinkAnimator)
            .forEach { it?.removeAllListeners(); it?.cancel() }
        super.onDestroyView()
    }

    override fun initObserver() {
    }

    private val logTag = "GameFragment"
    private var imageUrl: String? = null

    override fun onClick(v: View?) {

    }
    private val adsViewModel: AdsViewModel by lazy {
        App.getAdsViewModel()
    }

    /**
     * 显示底部横幅广告
     */
    private fun showBannerAd() {
        // requireActivity throws if the fragment is not attached, so this must run while the
        // fragment has its activity.
        val activity = requireActivity()
        val container = binding.bannerAdView
        val callback = BannerAdStateDelegate(adsViewModel, AdTrigger.IMAGE_BOTTOM.value)
        AdShowManager.showBannerAd(activity, container, callback, App.hasAnyModuleActive())
    }

    /**
     * 根据性别从 system 表读取图片地址
     * 性别为“男”或“未知”时取 youliaoImgNv，否则取 youliaoImgNan
     */
    fun getGenderImageUrl(): String? {
        // If userInfo is null, both comparisons see null and fail, so the else branch returns
        // youliaoImgNan; gender "未知" takes the youliaoImgNv branch.
        val isMale = App.instance.userInfo?.gender == "男" ||
                App.instance.userInfo?.gender == "未知"
        return if (isMale) {
            val gen = ConfigManager.getSystemInfo()
            val nv = gen?.system?.youliaoImgNv
            // Settings are read a second time after the emptiness check, and a null or empty value
            // gives "" instead.
            if (!TextUtils.isEmpty(nv)) ConfigManager.getSystemInfo()?.system?.youliaoImgNv else ""
        } else {
            val gen = ConfigManager.getSystemInfo()
            val nan = gen?.system?.youliaoImgNan
            if (!TextUtils.isEmpty(nan)) ConfigManager.getSystemInfo()?.system?.youliaoImgNan else ""
        }
    }


    /**
     * The animators are reassigned to the fields on every call, so a later call replaces the
     * references used by the shrink listener.
     */
    fun setupGrowAnimator(button: ImageView?) {
        // 初始化放大动画（从0.85f到1.0f）
        scaleXGrowAnimator = ObjectAnimator.ofFloat(button, "scaleX", 0.85f, 1.0f)
        scaleYGrowAnimator = ObjectAnimator.ofFloat(button, "scaleY", 0.85f, 1.0f)

        scaleXGrowAnimator!!.duration = 500
        scaleYGrowAnimator!!.duration = 500

        scaleXGrowAnimator!!.interpolator = LinearInterpolator()
        scaleYGrowAnimator!!.interpolator = LinearInterpolator()

        scaleXGrowAnimator!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // 放大完成后，启动缩小动画
                scaleXShrinkAnimator!!.start()
                scaleYShrinkAnimator!!.start()
            }
        })
    }

    fun setupShrinkAnimator(button: ImageView?) {
        // 初始化缩小动画（从1.0f到0.85f）
        scaleXShrinkAnimator = ObjectAnimator.ofFloat(button, "scaleX", 1.0f, 0.85f)
        scaleYShrinkAnimator = ObjectAnimator.ofFloat(button, "scaleY", 1.0f, 0.85f)

        scaleXShrinkAnimator!!.duration = 500
        scaleYShrinkAnimator!!.duration = 500

        scaleXShrinkAnimator!!.interpolator = LinearInterpolator()
        scaleYShrinkAnimator!!.interpolator = LinearInterpolator()

        // Ending the shrink restarts the grow pair, which closes the loop; each range starts where
        // the other ended, so the button does not jump between phases.
        scaleXShrinkAnimator!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // 缩小完成后，重新启动放大动画（形成循环）
                scaleXGrowAnimator!!.start()
                scaleYGrowAnimator!!.start()
            }
        })
    }
}
