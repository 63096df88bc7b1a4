/*
 * Shows the user's medal assets in a three-column grid and lets the user switch which unlocked
 * medal is in use. initData wires the adapter and requests the list, and initObserver routes
 * view-model results to onListLoaded and onDressChanged. A click stores the chosen position and
 * image before calling useAsset. When dressChanged emits, the stored position is marked in use,
 * the previous one is cleared, and the image goes to callback. Both loadAssets and useAsset are
 * given the same type code "2".
 */
package com.garnolio.fj.ui.fragment.vip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.model.remote.AssetListData
import com.garnolio.fj.databinding.FragmentMedalBinding
import com.garnolio.fj.ui.adapter.vip.MedalAdapter
import com.garnolio.fj.viewmodel.vip.MedalViewModel

class MedalFragment : BaseFragment<FragmentMedalBinding, MedalViewModel>() {

    private val adsViewModel by lazy { App.getAdsViewModel() }

    override fun getViewModelClass(): Class<MedalViewModel> {
        return MedalViewModel::class.java
    }

    /**
     * Index of the item currently marked in use. onListLoaded sets it, and each dress change moves
     * it to the newly chosen item.
     */
    private var lastSelectedPosition = 0

    /**
     * Index of the last clicked item whose switch is waiting for dressChanged.
     */
    private var selectedPosition = 0

    private var selectedImage: String? = null

    /**
     * Receives the chosen item's img after each dress change.
     */
    var callback: ((String?) -> Unit)? = null

    override fun initData() {
        adapter = MedalAdapter(mContext)
        val layoutManager =
            GridLayoutManager(
                mContext,
                3,
                GridLayoutManager.VERTICAL,
                false
            )
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        adapter?.setOnItemClickListener(object : MedalAdapter.OnItemClickListener {
            override fun onItemClick(
                view: View?, position: Int, data: AssetListData?
            ) {
                // Locked items only show a toast. Unlocked items already in use fall through both
                // branches and do nothing.
                if (data?.unlock == 0) {
                    ToastUtil.showMessage("您还未拥有该装扮哦~")
                } else if (data?.unlock == 1 && data?.useDress == 0) {
                    selectedPosition = position
                    viewModel.useAsset(
                        App.getLoginViewModel().userInfo.id,
                        "1",
                        data?.userAssetId.toString(),
                        "2"
                    )
                    selectedImage = data?.img
                }
            }
        })
        viewModel.loadAssets(App.getLoginViewModel().userInfo.id, "2")
    }

    private fun onDressChanged(ok: Boolean) {
        if (lastSelectedPosition >= 0) {
            // Example: with lastSelectedPosition 0 and item 3 chosen, item 0 is cleared here, item
            // 3 is set below, and lastSelectedPosition becomes 3 for the next switch.
            adapter?.assets?.get(lastSelectedPosition)?.useDress = 0
        }
        if (selectedPosition >= 0) {
            adapter?.assets?.get(selectedPosition)?.useDress = 1
        }
        lastSelectedPosition = selectedPosition

        adapter?.notifyDataSetChanged()

        callback?.invoke(selectedImage)
    }

    private fun onListLoaded(response: List<AssetListData>?) {
        adapter?.updateAssets(response)

        // The last item in use becomes the current selection
        response?.forEachIndexed { index, assetListData ->
            if (assetListData.useDress == 1) {
                // If no item has useDress 1, the previous value is kept, which starts as 0.
                lastSelectedPosition = index
                return@forEachIndexed
            }
        }

        adapter?.notifyDataSetChanged()
    }

    override fun initObserver() {
        viewModel.apply {
            assetsLiveData.observe(this@MedalFragment) { response ->
                onListLoaded(response)
            }
            dressChanged.observe(this@MedalFragment) {
                onDressChanged(it)
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentMedalBinding {
        return FragmentMedalBinding.inflate(inflater, container, false)
    }

    private val TAG = "MedalFragment"
    private var adapter: MedalAdapter? = null

    /**
     * The result arrives through assetsLiveData, so onListLoaded refreshes the grid.
     */
    fun reloadAssets() {
        viewModel.loadAssets(
            App.getLoginViewModel().userInfo.id, "2"
        )
    }

}
