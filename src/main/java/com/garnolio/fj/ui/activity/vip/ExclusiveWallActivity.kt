/*
 * Lists the user's background-wall assets and lets the user switch which one is in use. initData
 * sets up a vertical RecyclerView with ExclusiveWallAdapter, registers a click handler and
 * requests the asset list for type "4". The list observer stores the items and records the index
 * whose useDress is 1 in currentPosition. Tapping an owned, unused item stores its index in
 * pendingPosition and asks the view model to apply it. When that result comes back true, the
 * observer moves the useDress flag from currentPosition to pendingPosition. These two indices are
 * the state shared by the click handler and the result observer.
 */
package com.garnolio.fj.ui.activity.vip

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.LoadingState
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.model.remote.AssetListData
import com.garnolio.fj.databinding.ActivityExclusiveWallBinding
import com.garnolio.fj.ui.adapter.vip.ExclusiveWallAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.vip.ExclusiveWallViewModel

/**
 * description: 专属背景墙
 *
 */
class ExclusiveWallActivity: BaseActivity<ActivityExclusiveWallBinding, ExclusiveWallViewModel>()
{
    private val TAG = "ExclusiveWallActivity"
    private val adsViewModel: AdsViewModel by lazy {
        App.getAdsViewModel()
    }

    private var wallAdapter: ExclusiveWallAdapter? = null

    /**
     * Index of the item in use; it stays 0 if no loaded item has useDress 1.
     */
    private var currentPosition = 0
    /**
     * Index picked by the last accepted click, which is applied only when useAsset reports
     * success.
     */
    private var pendingPosition = 0

    override fun getViewBinding() = ActivityExclusiveWallBinding.inflate(layoutInflater)

    override fun getViewModelClass() = ExclusiveWallViewModel::class.java

    @SuppressLint("SetTextI18n")
    override fun initData() {
        binding.topBar.tvTitle.text = "专属背景墙"
        wallAdapter = ExclusiveWallAdapter(this)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = wallAdapter


        wallAdapter?.setOnItemClickListener(object : ExclusiveWallAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, item: AssetListData?) {
                // unlock 0 means the user does not own the item, so only a toast is shown. A null
                // item fails both checks and is ignored.
                if (item?.unlock == 0) {
                    ToastUtil.showMessage("您还未拥有该装扮哦~")
                    return
                }
                // Only an owned item that is not already in use sends a request. For example,
                // tapping index 3 with unlock 1 and useDress 0 sets pendingPosition to 3.
                if (item?.unlock == 1 && item?.useDress == 0) {
                    pendingPosition = position
                    // Passes the user id, "1", the item's userAssetId as text and the same type
                    // "4" used by getAssetList.
                    viewModel.useAsset(App.instance.userInfo.id, "1",  item?.userAssetId.toString(), "4")
                }
            }
        })

        viewModel.getAssetList(App.instance.userInfo.id, "4")
    }

    override fun initObserver() {
        viewModel.getAssetListData().observe(this) {
            wallAdapter?.setData(it)
            // If several items have useDress 1, the last one found becomes currentPosition.
            it?.forEachIndexed { index, item ->
                if (item?.useDress == 1) {
                    currentPosition = index
                }
            }
            wallAdapter?.notifyDataSetChanged()
        }
        viewModel.getUseAssetResult().observe(this) {
            if (it) {
                // For example, with currentPosition 0 and pendingPosition 3, item 0 loses the flag,
                // item 3 gains it and currentPosition becomes 3 for the next switch. A false
                // result leaves the flags and indices unchanged.
                wallAdapter?.items?.get(currentPosition)?.useDress = 0
                wallAdapter?.items?.get(pendingPosition)?.useDress = 1
                currentPosition = pendingPosition
                wallAdapter?.notifyDataSetChanged()
            }
        }
        viewModel.errorState.observe(this){
            ToastUtil.showMessage(it)
        }
        viewModel.loadingState.observe(this){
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
