/*
 * The main screen of teenager mode (SplashActivity opens it while TEENAGER is set): the sections
 * the server gives for this mode, each a title over a grid of titles. Tapping a section or one of
 * its titles lists the whole section; back returns to the sections. The top bar leads to the
 * teenager-mode setting, where the mode is turned off.
 */
package com.garnolio.fj.ui.activity

import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.model.remote.TeenagerItem
import com.garnolio.fj.data.model.remote.TeenagerMainData
import com.garnolio.fj.data.repository.UserRepository
import com.garnolio.fj.databinding.ActivityTeenagerMainBinding
import com.garnolio.fj.ui.activity.mine.TeenagerActivity
import com.garnolio.fj.ui.adapter.TeenagerDetailsAdapter
import com.garnolio.fj.ui.adapter.TeenagerMainAdapter

class TeenagerMainActivity : BaseActivity<ActivityTeenagerMainBinding, BaseViewModel>() {

    private val mainAdapter by lazy { TeenagerMainAdapter(this) }

    private val detailsAdapter by lazy { TeenagerDetailsAdapter(this) }

    /** While a section is listed, back returns to the sections. */
    private val backToSections = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = showSections()
    }

    override fun getViewBinding() = ActivityTeenagerMainBinding.inflate(layoutInflater)

    override fun getViewModelClass() = BaseViewModel::class.java

    override fun initData() {
        setupWindowInsetsForTopBar()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        mainAdapter.setOnItemClickListener(object : TeenagerMainAdapter.MainItemListener {
            override fun onItemClick(view: View?, position: Int, childPosition: Int, mainData: TeenagerMainData?, data: TeenagerItem?) =
                showSection(mainData)

            override fun more(data: TeenagerMainData?) = showSection(data)
        })
        onBackPressedDispatcher.addCallback(this, backToSections)
        showSections()
        viewModel.launch {
            mainAdapter.setItems(UserRepository().getTeenagerList())
            mainAdapter.notifyDataSetChanged()
        }
    }

    override fun initObserver() {
        viewModel.errorState.observe(this) { ToastUtil.showMessage(it) }
    }

    override fun initClick() {
        binding.tvExit.setOnClickListener { startActivity(Intent(this, TeenagerActivity::class.java)) }
    }

    private fun showSections() {
        binding.tvTitle.text = "青少年模式"
        binding.recyclerView.adapter = mainAdapter
        backToSections.isEnabled = false
    }

    private fun showSection(section: TeenagerMainData?) {
        binding.tvTitle.text = section?.name
        detailsAdapter.setItems(section?.list)
        binding.recyclerView.adapter = detailsAdapter
        backToSections.isEnabled = true
    }
}
