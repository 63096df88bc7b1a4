/*
 * Shows a vertical list screen titled 漫外福利. initData sets the title, pads the top bar for the
 * status bar, attaches a ComicOutAdapter and fills it with five default-constructed
 * VIPCenterListData entries instead of data from the view model. initObserver turns view-model
 * error messages into toasts, and it matches loading-state changes without changing the UI.
 */
package com.garnolio.fj.ui.activity.vip

import android.annotation.SuppressLint

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.LoadingState
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.model.remote.VIPCenterListData
import com.garnolio.fj.databinding.ActivityComicOutBinding
import com.garnolio.fj.ui.adapter.vip.ComicOutAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.vip.ComicOutViewModel

/**
 * Description: 漫外福利
 *
 */
class ComicOutActivity: BaseActivity<ActivityComicOutBinding, ComicOutViewModel>() {
    private val TAG = "ExclusiveWallActivity"
    /**
     * Resolved from App on first access, not when the activity is constructed.
     */
    private val adsViewModel: AdsViewModel by lazy {
        App.getAdsViewModel()
    }

    /**
     * Nullable because it is created in initData, so every use goes through a safe call.
     */
    private var comicOutAdapter: ComicOutAdapter? = null

    override fun getViewBinding() = ActivityComicOutBinding.inflate(layoutInflater)

    override fun getViewModelClass() = ComicOutViewModel::class.java

    @SuppressLint("SetTextI18n")
    override fun initData() {
        binding.tvTitle.text = "漫外福利"

        // 设置topBar的Padding为状态栏的高度
        setupWindowInsetsForTopBar()


        comicOutAdapter = ComicOutAdapter(this)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = comicOutAdapter
        // Five empty entries mean the list always shows five rows, whatever the view model holds.
        val entries: ArrayList<VIPCenterListData> = ArrayList()
        entries.add(VIPCenterListData())
        entries.add(VIPCenterListData())
        entries.add(VIPCenterListData())
        entries.add(VIPCenterListData())
        entries.add(VIPCenterListData())


        comicOutAdapter?.setData(entries)

        // Redraws every row once the list has been handed to the adapter.
        comicOutAdapter?.notifyDataSetChanged()
    }

    override fun initObserver() {
        viewModel.errorState.observe(this){
            ToastUtil.showMessage(it)
        }
        viewModel.loadingState.observe(this){
            // All three states have empty branches, so loading progress has no visible effect
            // here.
            when(it){
                LoadingState.Loading -> {

                }
                LoadingState.Success -> {

                }
                LoadingState.Error -> {

                }
            }
        }
    }

}
