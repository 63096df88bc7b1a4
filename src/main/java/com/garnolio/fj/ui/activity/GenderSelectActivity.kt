/*
 * The first run's gender choice (SplashActivity opens it until the main screen has been shown
 * once): the chosen gender is saved to the user's profile on the server, then the main screen
 * opens.
 */
package com.garnolio.fj.ui.activity

import android.content.Intent
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.repository.UserRepository
import com.garnolio.fj.databinding.ActivityGenderSelectBinding

class GenderSelectActivity : BaseActivity<ActivityGenderSelectBinding, BaseViewModel>() {

    override fun getViewBinding() = ActivityGenderSelectBinding.inflate(layoutInflater)

    override fun getViewModelClass() = BaseViewModel::class.java

    override fun initObserver() {
        viewModel.errorState.observe(this) { ToastUtil.showMessage(it) }
    }

    override fun initClick() {
        binding.tvMale.setOnClickListener { saveGender("男") }
        binding.tvFemale.setOnClickListener { saveGender("女") }
    }

    private fun saveGender(gender: String) = viewModel.launch {
        val user = App.instance.userInfo
        UserRepository().updateUserInfo(user.nickname ?: "", gender)
        App.instance.userInfo = user.copy(gender = gender)
        startActivity(Intent(this@GenderSelectActivity, MainActivity::class.java))
        finish()
    }
}
