/*
 * Settings screen with two actions, clearing the cache and opening UnbindPhoneActivity, plus a
 * bottom banner ad. Clearing the cache first asks for confirmation in a TipDialog. On confirm, it
 * shows the base class's loading dialog and runs ClearCacheTask on a new thread that holds this
 * activity, so the work stays off the UI thread.
 */
package com.garnolio.fj.ui.activity.mine

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.garnolio.fj.App
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.databinding.ActivitySettingBinding
import com.garnolio.fj.dialog.TipDialog
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.mine.SettingViewModel

class SettingActivity : BaseActivity<ActivitySettingBinding, SettingViewModel>(), View.OnClickListener {

    private val adsViewModel: AdsViewModel by lazy { App.getAdsViewModel() }

    override fun getViewBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<SettingViewModel> = SettingViewModel::class.java

    override fun initData() {
        // The base setup runs before the insets and title are applied.
        super.initData()
        setupWindowInsetsForTopBar()
        binding.titleText.text = "我的设置"

        binding.clearCacheItem.setOnClickListener { showDialog() }
        binding.unbindPhoneItem.setOnClickListener {
            // The phone comes from the shared login view model; a null or empty number stops at a
            // toast instead of opening the unbind screen.
            if (TextUtils.isEmpty(App.getLoginViewModel().userInfo.phone)) {
                ToastUtil.showMessage("您还未绑定手机")
                return@setOnClickListener
            }
            startActivity(Intent(this, UnbindPhoneActivity::class.java))
        }
        AdShowManager.showBannerAd(
            this,
            binding.bannerAdView,
            SettingBannerCallback(adsViewModel, AdTrigger.SETTING_BOTTOM.value),
            App.hasAnyModuleActive(),
        )
    }

    override fun onClick(view: View?) = Unit

    /**
     * Confirming starts the clear; closing does nothing, so dismissing the dialog leaves the cache
     * untouched.
     */
    fun showDialog() {
        TipDialog(this, "提示", "是否清理缓存")
            .apply {
                setListener(object : TipDialog.ConfirmListener {
                    override fun sure() {
                        // The qualified this is needed because, inside the apply block and the
                        // anonymous callback, a bare this would mean the dialog or the callback.
                        this@SettingActivity.loadingDialog.show()
                        Thread(ClearCacheTask(this@SettingActivity)).start()
                    }

                    override fun close() {}
                })
            }
            .show()
    }
}
