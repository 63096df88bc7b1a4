/*
 * Teenager mode: shows whether it is on and turns it on or off. The TEENAGER flag it keeps is
 * read at the next start, which then opens the teenager screen instead of the main one.
 */
package com.garnolio.fj.ui.activity.mine

import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.databinding.ActivityTeenagerBinding

class TeenagerActivity : BaseActivity<ActivityTeenagerBinding, BaseViewModel>() {

    override fun getViewBinding() = ActivityTeenagerBinding.inflate(layoutInflater)

    override fun getViewModelClass() = BaseViewModel::class.java

    override fun initData() {
        val on = SpUtil.getBoolean(this, "TEENAGER", false)
        binding.titleBar.titleText.text = "青少年模式"
        binding.titleBar.backButton.setOnClickListener { finish() }
        binding.stateText.text = if (on) "青少年模式已开启，下次启动进入青少年模式" else "青少年模式未开启"
        binding.switchButton.text = if (on) "关闭青少年模式" else "开启青少年模式"
        binding.switchButton.setOnClickListener {
            SpUtil.putBoolean(this, "TEENAGER", !on)
            setResult(RESULT_OK)
            finish()
        }
    }
}
