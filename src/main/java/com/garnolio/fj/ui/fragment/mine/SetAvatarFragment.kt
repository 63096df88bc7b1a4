/*
 * Shows a three-column grid of avatar decorations and lets the user wear one of them or none.
 * initData sets up the adapter and click handling, then asks the view model to load the assets.
 * initObserver marks the worn item when the list arrives. When an update reports success, it moves
 * the useDress flag from the old item to the new one and passes the chosen image to
 * onImageSelected. Adapter position 0 is an empty "none" cell, so an adapter position equals the
 * asset index plus one.
 */
package com.garnolio.fj.ui.fragment.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.model.remote.AssetListData
import com.garnolio.fj.databinding.FragmentAvatarBinding
import com.garnolio.fj.ui.adapter.mine.SetAvatarAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.mine.ChangeDecorationViewModel

/**
 * Avatar
 *
 * @constructor 创建 [SetAvatarFragment]
 */
class SetAvatarFragment : BaseFragment<FragmentAvatarBinding, ChangeDecorationViewModel>() {
    // -1 表示当前没有佩戴任何装扮
    private var currentPosition: Int = -1
    /**
     * Asset index that the pending update will wear, or -1 for none. It becomes currentPosition
     * only after selectionLiveData reports true.
     */
    private var pendingPosition: Int = 0
    /**
     * Image handed to onImageSelected; it is an empty string when the none cell was picked.
     */
    private var selectedImage: String? = null

    /**
     * 接口函数，用户点击覆盖头像的装饰后会调用该函数
     *
     */
    public var onImageSelected: ((String?) -> Unit)? = null

    private var adapter: SetAvatarAdapter? = null
    private val TAG = "SetAvatarFragment"
    private val adsViewModel: AdsViewModel by lazy {
        App.getAdsViewModel()
    }
    override fun getViewModelClass(): Class<ChangeDecorationViewModel> {
        return ChangeDecorationViewModel::class.java
    }
    override fun initData() {
        adapter = SetAvatarAdapter(mContext)
        val layoutManager = GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false)

        binding.rvAvatar.layoutManager = layoutManager
        binding.rvAvatar.adapter = adapter
        adapter?.setOnItemClickListener(object : SetAvatarAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, assetListData: AssetListData?) {
                // The none cell sends an update with "0","0" and sets pendingPosition to -1, so the
                // observer only clears the old flag.
                if (position == 0) {
                    adapter?.setSelectedPosition(position)
                    pendingPosition = -1
                    viewModel.update(App.instance.userInfo.id, "0", "0", "3")
                    selectedImage = ""
                    return
                }
                // Only unlocked items that are not already worn start an update. For example,
                // adapter position 4 gives pendingPosition 3.
                if (assetListData?.unlock == 1 && assetListData?.useDress == 0) {
                    adapter?.setSelectedPosition(position)
                    pendingPosition = position - 1 // 因为第一个是一个空的seletor，所以要减1
                    viewModel.update(App.instance.userInfo.id, "1", assetListData?.userAssetId.toString(), "3")
                    selectedImage = assetListData?.img
                } else if (assetListData?.unlock == 0) {
                    ToastUtil.showMessage("您还未拥有该装扮哦~")
                }
            }
        })
        viewModel.load(
            App.instance.userInfo.id,
            "3",
        )
    }

    override fun initObserver() {
        viewModel.assetListLiveData.observe(this) {
            adapter?.setAssetList(it)
            // If several items have useDress 1, the last one wins. If none do, currentPosition
            // keeps its previous value.
            it?.forEachIndexed { index, assetListData ->
                if (assetListData.useDress == 1) {
                    currentPosition = index
                    adapter?.setSelectedPosition(index + 1) // 记住要+1.因为第一项是空的selector
                }
            }
            adapter?.notifyDataSetChanged()
        }
        viewModel.selectionLiveData.observe(this) {
            // Skips the update when the choice equals what is already worn, for example choosing
            // none (-1) while nothing is worn.
            if (it && pendingPosition != currentPosition) {
                LogUtil.d(TAG, "pendingPosition: $pendingPosition, currentPosition: $currentPosition")
                // These lookups use asset indices, with no +1 offset.
                if (currentPosition >= 0) adapter?.getAssets()?.get(currentPosition)?.useDress = 0
                if (pendingPosition >= 0) adapter?.getAssets()?.get(pendingPosition)?.useDress = 1
                currentPosition = pendingPosition
                adapter?.notifyDataSetChanged()
                onImageSelected?.invoke(selectedImage) // 调用回调接口
            } else if (!it) {
                // Not worn: the highlight goes back to what is worn.
                adapter?.setSelectedPosition(currentPosition + 1)
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAvatarBinding =
        FragmentAvatarBinding.inflate(inflater, container, false)
}
