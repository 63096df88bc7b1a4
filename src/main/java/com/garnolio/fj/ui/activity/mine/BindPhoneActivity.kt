/*
 * Lets the user bind a phone number by requesting a verification code and then submitting it with
 * the number. Click listeners set up in initData check the trimmed inputs and pass them to the
 * view model. initObserver reacts to the string values the view model emits: a "true" on
 * countdownStarted starts a 60-second countdown, needConfirm decides whether to fetch the code at
 * once or after a warning dialog, and a "true" bind result stores the number on the shared user
 * info. The countdown state in time is shared between that observer and the handler.
 */
package com.garnolio.fj.ui.activity.mine

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.databinding.ActivityBindPhoneBinding
import com.garnolio.fj.dialog.TipDialog
import com.garnolio.fj.viewmodel.mine.BindPhoneViewModel

class BindPhoneActivity : BaseActivity<ActivityBindPhoneBinding, BindPhoneViewModel>(), View.OnClickListener {

    /**
     * Seconds left on the code button's countdown. It is set to 60 when countdownStarted emits
     * "true" and drops by one on each handler message.
     */
    private var time = 0
    private val TAG = "BindPhoneActivity"
    /**
     * Each message with what 1 is one tick. While time is above zero the tick decrements it, shows
     * the new value and schedules the next tick one second later. The tick that finds time at 0
     * re-enables the button and restores its label. Starting from 60, the button shows 59 down to
     * 0 and resets about 61 seconds after the start.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                if (time > 0) {
                    time--
                    binding.getCodeButton.text = "" + time
                    handler.sendEmptyMessageDelayed(1, 1000)
                } else if (time == 0) {
                    binding.getCodeButton.isEnabled = true
                    binding.getCodeButton.text = "验证码"
                }
            }
        }
    }

    override fun getViewBinding(): ActivityBindPhoneBinding {
        return ActivityBindPhoneBinding.inflate(layoutInflater)
    }

    /**
     * Called directly when needConfirm emits "false", or after the user confirms the warning
     * dialog.
     */
    private fun getCode(){
        // Trimming with it <= ' ' strips spaces and control characters from both ends, so "  138 "
        // becomes "138".
        viewModel.fetchCode(binding.phoneEdit.text.toString().trim { it <= ' ' })
    }

    override fun getViewModelClass() = BindPhoneViewModel::class.java

    override fun initData() {

        // Page entry is tracked only when the starting intent carries source "vip".
        if (intent.getStringExtra("source") == "vip") {
            viewModel.trackEvent(
                "intoBindPhonePage",
                "other",
                "userInto",
                "绑定手机页",
                "进入绑定手机页",
                "",
                "",
                "绑定手机页",
                ""
            )
        }

        binding.titleBar.titleText.text = "绑定手机号"
        binding.titleBar.backButton.setOnClickListener {
            finish()
        }

        // This listener only rejects an empty number. fetchCode never runs from here; it runs only
        // through getCode, from the needConfirm observer or the warning dialog.
        binding.getCodeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val phoneNumber: String = binding.phoneEdit.text.toString().trim { it <= ' ' }
                if (phoneNumber == "") {
                    ToastUtil.showMessage("请填入正确的手机号")
                    return
                }
                viewModel.requestCode(phoneNumber)
            }
        })

        // The phone is checked before the code, so when both are empty only the phone message
        // shows. Neither field is checked for format, only for emptiness.
        binding.submitButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (binding.phoneEdit.text.toString().trim { it <= ' ' } == "") {
                    ToastUtil.showMessage("请填入正确的手机号")
                    return
                } else if (binding.codeEdit.text.toString().trim { it <= ' ' } == "") {
                    ToastUtil.showMessage("请填入正确的验证码")
                    return
                }
                viewModel.bindPhone(
                    binding.phoneEdit.text.toString().trim { it <= ' ' },
                    binding.codeEdit.text.toString().trim { it <= ' ' }
                )
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initObserver() {
        // Only the exact string "true" counts as success; any other value is ignored.
        viewModel.bindSuccess().observe(this){
            if (it == "true"){
                if (intent.getStringExtra("source") == "vip") {
                    viewModel.trackEvent(
                        "bindPhoneComplete",
                        "other",
                        "other",
                        "绑定手机页",
                        "绑定手机成功",
                        "",
                        "",
                        "绑定手机页",
                        ""
                    )
                }
                // Stores the number in the edit field at the moment of success, not a copy of the
                // value that was sent.
                App.getLoginViewModel().userInfo.phone = binding.phoneEdit.text.toString().trim { it <= ' ' }
                showResultDialog()
            }
        }

        viewModel.countdownStarted().observe(this){
            if (it == "true"){
                binding.getCodeButton.isEnabled = false
                time = 60
                binding.getCodeButton.text = "" + time
                handler.sendEmptyMessageDelayed(1, 1000)
            }
        }

        // Any value other than "false", including null or "true", shows the warning dialog first.
        viewModel.needConfirm().observe(this){
            if (it == "false"){
                getCode()
            }else{
                showDialog()
            }
        }

        viewModel.apiException.observe(this) {
            LogUtil.d(TAG, "apiException: ${it.code}, ${it.msg}")
            // Only code 500 shows its message to the user; every code is logged.
            when (it.code) {
                500 -> {
                    ToastUtil.showMessage(it.msg)
                }

                else -> {

                }
            }
        }
    }

    private fun showDialog() {
        val dialog = TipDialog(
            this,
            "警告",
            resources.getString(R.string.фТВЗЭхбХшБЮЫ)
        )
        // Confirming fetches the code. Closing does nothing, so no code is requested and the
        // button stays enabled.
        dialog.setListener(object : TipDialog.ConfirmListener {
            override fun sure() {
                getCode()
            }

            override fun close() {
            }
        })
        dialog.show()
    }

    private fun showResultDialog() {
        val dialog = TipDialog(
            this,
            "提示",
            resources.getString(R.string.чЭфЦрЯЙЬзъЗглФЁП)
        )
        // Confirming ends the activity; closing leaves the user on this screen.
        dialog.setListener(object : TipDialog.ConfirmListener {
            override fun sure() {
                finish()
            }

            override fun close() {
            }
        })
        dialog.show()
    }

    override fun onClick(v: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown, so no tick reaches the views of a closed screen.
        handler.removeCallbacksAndMessages(null)
    }
}
