/*
 * Shows the user's medals in a three-column grid and lets them pick one to wear or clear the
 * current one. A tap marks the cell in the adapter, records the target in pendingPosition and asks
 * the view model to update the usage state. When the update succeeds, useResult moves the useDress
 * flag from the old asset to the new one and passes the chosen image to the listener. The asset
 * list observer sets the starting selection.
 */
package com.garnolio.fj.ui.fragment.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.model.remote.AssetListData
import com.garnolio.fj.databinding.FragmentMedalBinding
import com.garnolio.fj.ui.adapter.mine.SetMedalAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.mine.ChangeDecorationViewModel

/**
 * 我的勋章、徽章Fragment
 */
class SetMedalFragment : BaseFragment<FragmentMedalBinding, ChangeDecorationViewModel>() {
    /**
     * Index into the asset list, not an adapter position; -1 means the leading empty cell is
     * chosen.
     */
    private var selectedPosition: Int = -1 // 当前选中的位置
    /**
     * Asset index of the tapped item while its update is pending, or -1 for cell 0.
     */
    private var pendingPosition: Int = 0 // 待确认选中的位置
    private var selectedImg: String? = null
    private var onSelectListener: ((String?) -> Unit)? = null
    private var adapter: SetMedalAdapter? = null
    private val TAG = "MedalFragment"

    private val adsViewModel: AdsViewModel by lazy {
        App.getAdsViewModel()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMedalBinding {
        return FragmentMedalBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<ChangeDecorationViewModel> {
        return ChangeDecorationViewModel::class.java
    }

    override fun initData() {
        adapter = SetMedalAdapter(mContext).apply {
            listener = object : SetMedalAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int, data: AssetListData?) {
                    // Adapter position 0 is an extra cell before the assets, so asset i is shown
                    // at position i + 1.
                    if (position == 0) {
                        // 更新当前正在点击的位置
                        adapter?.selectPosition(position)
                        pendingPosition = -1
                        viewModel.updateUseState(App.getLoginViewModel().userInfo.id, "0","0","2")
                        selectedImg = ""
                    } else {
                        // Only an unlocked item not already in use sends a request. Tapping the
                        // item already in use does nothing.
                        if (data?.unlock == 1 && data?.useDress == 0) {
                            adapter?.selectPosition(position)
                            // Converts the adapter position to an asset index, e.g. tapping
                            // position 3 targets asset 2.
                            pendingPosition = position - 1

                            // 更新后端接口
                            viewModel.updateUseState(App.getLoginViewModel().userInfo.id, "1",data!!.userAssetId.toString(),"2")
                            selectedImg = data.img
                        } else if (data?.unlock == 0) {
                            ToastUtil.showMessage("您还未拥有该装扮哦~")
                        }
                    }
                }
            }
        }

        val layoutManager = GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // 加载装扮列表
        viewModel.loadAssets(App.getLoginViewModel().userInfo.id, "2")
    }

    override fun initObserver() {
        viewModel.assetsLiveData().observe(this) { result ->
            // 更新列表数据
            adapter?.replaceAssets(result)
            // 更新当前选中状态
            result?.forEachIndexed { index, data ->
                if (data.useDress == 1){
                    selectedPosition = index
                    adapter?.selectPosition(index + 1)
                }
            }
            adapter?.notifyDataSetChanged()
        }

        viewModel.useResult().observe(this) { result ->
            if (result == true) {
                // The flags are changed in place instead of reloading the list, so they only move
                // when the selection actually changed.
                if (pendingPosition != selectedPosition) {
                    // 更新之前选中位置的状态
                    if (selectedPosition >= 0) {
                        adapter?.assets?.get(selectedPosition)?.useDress = 0
                    }
                    if (pendingPosition >= 0) {
                        adapter?.assets?.get(pendingPosition)?.useDress = 1
                    }
                    selectedPosition = pendingPosition

                    // 通知适配器数据变化
                    adapter?.notifyDataSetChanged()

                    // 把选中的图片通知给监听器
                    onSelectListener?.invoke(selectedImg)
                }
            } else {
                // Not worn: the highlight goes back to what is worn.
                adapter?.selectPosition(selectedPosition + 1)
            }
        }
    }

    /**
     * The listener gets the new image, or an empty string after cell 0 is chosen, and only after a
     * successful update that changed the selection.
     */
    fun setOnSelectListener(listener: ((String?) -> Unit)?) {
        this.onSelectListener = listener
    }

    fun getOnSelectListener(): ((String?) -> Unit)? {
        return onSelectListener
    }
}
