/*
 * Lets the user edit a nickname: the field is prefilled from the intent's "name" extra, the save
 * button follows whether the field is empty, and saving sends the trimmed text plus the "gender"
 * extra to the view model. When the view model's update result emits, the activity returns
 * RESULT_OK and finishes.
 */
package com.garnolio.fj.ui.activity.mine

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.databinding.ActivityNameBinding
import com.garnolio.fj.viewmodel.mine.NameViewModel

class NameActivity : BaseActivity<ActivityNameBinding, NameViewModel>() {

    private val TAG = "NameActivity"

    /**
     * Gender is never edited here; it comes from the intent so it can be sent unchanged alongside
     * the new nickname.
     */
    private var gender: String? = null

    private var mName: String? = null

    override fun getViewBinding(): ActivityNameBinding = ActivityNameBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<NameViewModel> = NameViewModel::class.java

    override fun initData() {
        gender = intent.getStringExtra("gender")
        mName = intent.getStringExtra("name")
        // A missing or empty "name" extra leaves the field blank.
        mName?.let {
            if (it.isNotEmpty()) {
                binding.nameEdit.setText(it)
            }
        }
        binding.titleBar.titleText.text = "修改昵称"
        binding.titleBar.backButton.setOnClickListener {
            finish()
        }

        binding.nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 什么也不做
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    binding.saveButton.isEnabled = false
                } else {
                    binding.saveButton.isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // 什么也不做
            }
        })

        binding.saveButton.setOnClickListener {
            // A null gender becomes an empty string, because the update call takes a non-null
            // value.
            viewModel.updateNickname(binding.nameEdit.text.toString().trim(),gender?:"")
        }
    }

    override fun initObserver() {
        // Any emission counts as completion: the value is only logged before the result is set.
        viewModel.updateUserInfoResult().observe(this, {
            LogUtil.d(TAG,"updateUserInfoResult: ${it}")
             val intent = Intent()
             intent.putExtra("key","value")
            setResult(Activity.RESULT_OK,intent)
            finish()
        })
    }
}
