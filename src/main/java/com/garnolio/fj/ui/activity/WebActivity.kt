/*
 * Shows a web page inside the app: the "url" extra, titled by the "code" extra its callers pass
 * (5 the service agreement, 2 the privacy policy, 0 customer service). Without a url there is
 * nothing to show, so it says so and closes.
 */
package com.garnolio.fj.ui.activity

import android.webkit.WebViewClient
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.databinding.ActivityWebBinding

class WebActivity : BaseActivity<ActivityWebBinding, BaseViewModel>() {

    override fun getViewBinding() = ActivityWebBinding.inflate(layoutInflater)

    override fun getViewModelClass() = BaseViewModel::class.java

    override fun initData() {
        val url = intent.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            ToastUtil.showMessage("暂无内容")
            finish()
            return
        }
        binding.titleBar.titleText.text = when (intent.getIntExtra("code", 0)) {
            5 -> "用户协议"
            2 -> "隐私政策"
            else -> "客服"
        }
        binding.titleBar.backButton.setOnClickListener { finish() }
        binding.webView.settings.javaScriptEnabled = true
        // Links open in this view rather than in a browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(url)
    }
}
