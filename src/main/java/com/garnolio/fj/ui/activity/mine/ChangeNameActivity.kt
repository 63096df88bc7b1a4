/*
 * Shows and edits the user's profile. initData wires up the click listeners, the version label and
 * a bottom banner ad, then asks the view model for user info. initObserver fills the name and
 * gender fields from each result and toggles the two phone rows. Gender choices go to
 * updateUserInfo, and an update result of "true" triggers a fresh loadUserInfo, so the screen
 * always redraws from reloaded data. Child screens are opened for a result under two request
 * codes, and RESULT_OK from either one also reloads.
 */
package com.garnolio.fj.ui.activity.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.LoadingState
import com.garnolio.fj.common.utils.ClipboardUtils
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.common.utils.VersionUtil
import com.garnolio.fj.databinding.ActivityChangeNameBinding
import com.garnolio.fj.dialog.TipDialog
import com.garnolio.fj.ui.dialog.mine.ChangeInfoDialog
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.mine.ChangeNameViewModel

class ChangeNameActivity : BaseActivity<ActivityChangeNameBinding, ChangeNameViewModel>(),
    View.OnClickListener {
    override fun getViewBinding() = ActivityChangeNameBinding.inflate(layoutInflater)
    override fun getViewModelClass(): Class<ChangeNameViewModel> =
        ChangeNameViewModel::class.java
    private val TAG = "ChangeNameActivity"
    /**
     * Request code for the name screen and the unbind-phone screen; onActivityResult treats it the
     * same as MINEREQUEST_CODE.
     */
    private val NAME_REQUEST_CODE = 94
    /**
     * Request code for the bind-phone and teenager screens.
     */
    private val MINEREQUEST_CODE = 90
    /**
     * Bound to the main looper.
     */
    val handler = object : Handler(Looper.getMainLooper()) {}
    /**
     * Resolved on first use, which is when the banner delegate in initData is built.
     */
    private val adsViewModel: AdsViewModel by lazy { App.getAdsViewModel() }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The label reads "v " followed by the version name, e.g. "v 1.2.0" for version name
        // 1.2.0.
        binding.versionText.text = "v " + VersionUtil.getVersionName()
        binding.genderItem.setOnClickListener(this)
        binding.clearCacheItem.setOnClickListener(this)
        binding.boundPhoneItem.setOnClickListener(this)
        binding.bindPhoneItem.setOnClickListener(this)
        binding.titleBar.titleText.text = "修改资料"
        binding.titleBar.backButton.setOnClickListener {
            finish()
        }
        // Long-pressing the version label shows the stored deviceVal in a dialog, or an empty
        // string when it is null; confirming copies it to the clipboard.
        binding.versionText.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val tipDialog = TipDialog(
                    this@ChangeNameActivity,
                    "提示",
                    App.instance.userInfo.deviceVal ?: ""
                )
                tipDialog.setListener(object : TipDialog.ConfirmListener {
                    override fun close() {
                    }

                    override fun sure() {
                        // Read again from the store at confirm time rather than taken from the
                        // value shown when the dialog was built.
                        val s = App.instance.userInfo.deviceVal ?: ""
                        ClipboardUtils.clip(this@ChangeNameActivity, s, "用户设备ID")
                    }
                })
                tipDialog.show()
                return false
            }
        })
        binding.teenagerItem.setOnClickListener(this)
        // Starts the first load; results arrive through the observers registered in initObserver.
        viewModel.loadUserInfo()
        
        // 底部横幅广告
        AdShowManager.showBannerAd(this, binding.bannerAdView, object : BannerAdStateDelegate(adsViewModel, AdTrigger.CHANGE_INFO_BOTTOM.value) {}, App.hasAnyModuleActive())
    }

    override fun initObserver() {
        // Each emission rewrites the name field and gender text and rebinds the name row's click
        // listener, so NameActivity always receives the latest gender and nickname as extras.
        viewModel.userInfoResult().observe(this) { result ->
            LogUtil.d(TAG, "userInfoResult: $result")
            binding.nameInput.setText(result.nickname)
            binding.genderText.text = result.gender
            binding.nameItem.setOnClickListener {
                startActivityForResult(
                    Intent(this, NameActivity::class.java)
                        .putExtra("gender", result.gender)
                        .putExtra("name", result.nickname), NAME_REQUEST_CODE
                )
            }
            // Visibility is decided from the user store, not from result; an empty or null phone
            // shows the bind row and hides the bound row.
            if (TextUtils.isEmpty(App.instance.userInfo.phone ?: "")) {
                binding.boundPhoneItem.visibility = View.GONE
                binding.bindPhoneItem.visibility = View.VISIBLE
            } else {
                binding.boundPhoneItem.visibility = View.VISIBLE
                binding.bindPhoneItem.visibility = View.GONE
            }
        }
        viewModel.updateResult().observe(this) { result ->
            LogUtil.d(TAG, "updateUserInfoResult: $result")
            // Only the exact string "true" counts as success; any other value leaves the displayed
            // data unchanged.
            if (result == "true") {
                viewModel.loadUserInfo()
            }
        }
        viewModel.errorState.observe(this) { error ->
        }
        viewModel.loadingState.observe(this) { loading ->

            when (loading) {
                LoadingState.Loading -> {
                }

                LoadingState.Success -> {
                }

                LoadingState.Error -> {

                }
            }
        }
    }

    private fun showDialogClear() {
        // Confirming starts a worker thread that clears the cache (ClearCacheTask).
        val tipDialog = TipDialog(this, "提示", "是否清理缓存")
        tipDialog.setListener(object : TipDialog.ConfirmListener {
            override fun close() {
            }

            override fun sure() {
                val thread = Thread(object : Runnable {
                    override fun run() {
                        ClearCacheTask(this@ChangeNameActivity).run()
                    }
                })
                thread.start()
            }
        })
        tipDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes reload on RESULT_OK; any other result code, such as a cancelled child screen,
        // leaves the shown data as it is.
        if ((requestCode == NAME_REQUEST_CODE || requestCode == MINEREQUEST_CODE) && resultCode == RESULT_OK) {
            viewModel.loadUserInfo()
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            // Picking either option sends the current text of nameInput together with the chosen
            // gender, so an unsaved edit in the name field goes out with it.
            R.id.gender_item -> {
                val tipDialog = ChangeInfoDialog(this, "男", "女")
                tipDialog.setTipListener(object : ChangeInfoDialog.TipListener {
                    override fun cancel() {
                    }

                    override fun chooseFirst() {
                        viewModel.updateUserInfo(binding.nameInput.text.toString(), "男")
                    }

                    override fun chooseSecond() {
                        viewModel.updateUserInfo(binding.nameInput.text.toString(), "女")
                    }
                })
                tipDialog.show()

            }

            R.id.clear_cache_item -> {
                showDialogClear()
            }

            R.id.bound_phone_item -> {
                // Checks the stored phone again before opening UnbindPhoneActivity; when it is
                // empty or null, a toast is shown instead.
                val userInfoData = App.instance.userInfo

                if (!TextUtils.isEmpty(userInfoData?.phone ?: "")) {
                    startActivityForResult(
                        Intent(this, UnbindPhoneActivity::class.java),
                        NAME_REQUEST_CODE
                    )
                } else {
                    ToastUtil.showMessage("您还没有绑定手机")
                }
            }

            R.id.bind_phone_item -> {
                startActivityForResult(Intent(this, BindPhoneActivity::class.java), MINEREQUEST_CODE)
            }

            // Opened for a result, so returning with RESULT_OK reloads user info; the R.id.童年卡片
            // branch opens the same screen without a result.
            R.id.teenager_item -> {
                startActivityForResult(
                    Intent(this, TeenagerActivity::class.java),
                    MINEREQUEST_CODE
                )
            }

            R.id.童年卡片 -> {
                startActivity(Intent(this, TeenagerActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeats the rule from the userInfoResult observer so the rows reflect a phone bound or
        // unbound in another screen, even when no reload is triggered.
        if (TextUtils.isEmpty(App.instance.userInfo.phone ?: "")) {
            binding.boundPhoneItem.visibility = View.GONE
            binding.bindPhoneItem.visibility = View.VISIBLE
        } else {
            binding.boundPhoneItem.visibility = View.VISIBLE
            binding.bindPhoneItem.visibility = View.GONE
        }
    }
}
