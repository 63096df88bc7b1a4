/*
 * Shows the user's wall assets in a two-column grid and lets the user switch which unlocked wall
 * is in use. Clicks record the target position and image and then call useAsset. The observer on
 * dressChanged updates the useDress flags on the adapter's list and passes the image to callback.
 * Loads and switches both use the type code "4".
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
import com.garnolio.fj.databinding.FragmentWallBinding
import com.garnolio.fj.ui.adapter.vip.WallAdapter
import com.garnolio.fj.viewmodel.vip.WallViewModel

class WallFragment : BaseFragment<FragmentWallBinding, WallViewModel>() {

    private val adsViewModel by lazy { App.getAdsViewModel() }

    override fun getViewModelClass(): Class<WallViewModel> {
        return WallViewModel::class.java
    }

    /**
     * Position whose useDress flag is cleared on the next successful switch. It comes from the
     * loaded list, then follows each change.
     */
    private var lastSelectedPosition = 0

    /**
     * Set on click and read in onDressChanged, so it must be assigned before the view model emits.
     */
    private var selectedPosition = 0

    private var selectedImage: String? = null

    /**
     * An owner can set this to learn the new wall image after a switch.
     */
    var callback: ((String?) -> Unit)? = null

    override fun initData() {
        adapter = WallAdapter(mContext)
        val layoutManager = GridLayoutManager(
            mContext, 2, GridLayoutManager.VERTICAL, false
        )
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        adapter?.setOnItemClickListener(object : WallAdapter.OnItemClickListener {
            override fun onItemClick(
                view: View?, position: Int, data: AssetListData?
            ) {
                if (data?.unlock == 0) {
                    ToastUtil.showMessage("您还未拥有该装扮哦~")
                } else if (data?.unlock == 1 && data?.useDress == 0) {
                    // Only unlocked walls that are not already in use reach this branch.
                    selectedPosition = position
                    viewModel.useAsset(
                        App.getLoginViewModel().userInfo.id,
                        "1",
                        data?.userAssetId.toString(),
                        "4"
                    )
                    selectedImage = data?.img
                }
            }
        })
        viewModel.loadAssets(App.getLoginViewModel().userInfo.id, "4")
    }

    private fun onDressChanged(ok: Boolean) {
        if (lastSelectedPosition >= 0) {
            // Clearing the old flag first keeps exactly one item in use. For example, switching
            // from 1 to 4 clears item 1, then sets item 4.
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
        adapter?.setAssetItems(response)

        // The last item in use becomes the current selection
        response?.forEachIndexed { index, assetListData ->
            if (assetListData.useDress == 1) {
                // Later matches overwrite earlier ones, so the highest in-use index is kept.
                lastSelectedPosition = index
                return@forEachIndexed
            }
        }

        adapter?.notifyDataSetChanged()
    }

    override fun initObserver() {
        viewModel.apply {
            // Observing with the fragment as owner ties delivery to its lifecycle.
            assetsLiveData.observe(this@WallFragment) { response ->
                onListLoaded(response)
            }
            dressChanged.observe(this@WallFragment) {
                onDressChanged(it)
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentWallBinding {
        return FragmentWallBinding.inflate(inflater, container, false)
    }

    private val TAG = "WallFragment"
    private var adapter: WallAdapter? = null

    /**
     * This can be called from outside to refetch the list. The grid updates when onListLoaded
     * runs.
     */
    fun reloadAssets() {
        viewModel.loadAssets(
            App.getLoginViewModel().userInfo.id, "4"
        )
    }

}
