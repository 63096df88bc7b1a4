/*
 * Unbinds the user's phone. It reuses the bind screen's layout and view model: the bound number is
 * shown, 验证码 sends a code to it (then counts down 60 s), and submitting the code unbinds it on
 * the server. The stored user then has no phone and the caller gets RESULT_OK. A refused request
 * (a wrong code) shows the server's message.
 */
package com.garnolio.fj.ui.activity.mine

import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.databinding.ActivityBindPhoneBinding
import com.garnolio.fj.viewmodel.mine.BindPhoneViewModel

class UnbindPhoneActivity : BaseActivity<ActivityBindPhoneBinding, BindPhoneViewModel>() {

    override fun getViewBinding() = ActivityBindPhoneBinding.inflate(layoutInflater)

    override fun getViewModelClass() = BindPhoneViewModel::class.java

    override fun initData() {
        val phone = App.instance.userInfo.phone ?: ""
        binding.titleBar.titleText.text = "解绑手机号"
        binding.titleBar.backButton.setOnClickListener { finish() }
        binding.phoneEdit.setText(phone)
        binding.phoneEdit.isEnabled = false
        binding.getCodeButton.setOnClickListener { viewModel.fetchCode(phone) }
        binding.submitButton.setOnClickListener {
            val code = binding.codeEdit.text.toString().trim()
            if (code.isEmpty()) {
                ToastUtil.showMessage("请填入正确的验证码")
                return@setOnClickListener
            }
            viewModel.unbindPhone(phone, code)
        }
    }

    override fun initObserver() {
        viewModel.countdownStarted().observe(this) { if (it == "true") countDown(60) }
        viewModel.unbindSuccess().observe(this) {
            if (it == "true") {
                App.instance.userInfo.phone = null
                setResult(RESULT_OK)
                finish()
            }
        }
        viewModel.apiException.observe(this) { ToastUtil.showMessage(it.msg) }
    }

    /** Shows the seconds left on the code button, which is usable again at 0. */
    private fun countDown(seconds: Int) {
        binding.getCodeButton.isEnabled = seconds == 0
        binding.getCodeButton.text = if (seconds == 0) "验证码" else "$seconds"
        if (seconds > 0) binding.getCodeButton.postDelayed({ countDown(seconds - 1) }, 1000)
    }
}
