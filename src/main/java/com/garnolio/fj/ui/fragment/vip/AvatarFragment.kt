/*
 * Shows the user's avatar dress assets in a three-column grid and lets a tap switch which one is
 * worn. initData builds the list, sends taps to updateDress and requests assets of type "3".
 * initObserver fills the adapter and remembers the worn item's index in currentIndex. When the
 * dress result arrives, it moves the useDress flag from currentIndex to clickedPosition and passes
 * the tapped image to imageCallback. The click handler must set clickedPosition and imageUrl
 * before that result arrives, because the result observer reads them.
 */
package com.garnolio.fj.ui.fragment.vip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.model.remote.AssetListData
import com.garnolio.fj.databinding.FragmentAvatarBinding
import com.garnolio.fj.ui.adapter.vip.AvatarAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.vip.AvatarViewModel

class AvatarFragment : BaseFragment<FragmentAvatarBinding, AvatarViewModel>() {
    override fun getViewModelClass(): Class<AvatarViewModel> =
        AvatarViewModel::class.java

    //列表适配器
    private var adapter: AvatarAdapter? = null

    //日志TAG
    private val TAG = "WallFragment"

    //头像链接
    private var imageUrl: String? = null

    //点击的position
    private var clickedPosition: Int = 0

    //回调
    var imageCallback: ((String?) -> Unit)? = null

    // 当前使用的position
    private var currentIndex: Int = 0

    /**
     * Resolved from App only on first access.
     */
    private val adsViewModel: AdsViewModel by lazy { provideAdsViewModel() }

    override fun initData() {
        adapter = AvatarAdapter(mContext)
        val gridLayoutManager = GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
        binding.rvAvatar.layoutManager = gridLayoutManager
        binding.rvAvatar.adapter = adapter

        adapter?.setListener(object : AvatarAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, data: AssetListData?) {
                // An unlock value of 0 means the asset is not owned, so only a toast is shown.
                if (data?.unlock == 0) {
                    ToastUtil.showMessage("您还未拥有该装扮哦~")
                    return
                }
                // Only owned items that are not worn send a request, so tapping the worn item or a
                // null item does nothing.
                if (data?.unlock == 1 && data.useDress == 0) {
                    clickedPosition = position
                    viewModel.updateDress(
                        App.instance.userInfo.id,
                        "1",
                        data.userAssetId.toString(),
                        "3"
                    )
                    // Saved here so the result observer can hand it to imageCallback.
                    imageUrl = data.img
                }

            }

        })
        viewModel.fetchAssets(userId = App.instance.userInfo.id, type = "3")
    }

    override fun initObserver() {
        viewModel.avatarsLiveData().observe(this) { avatars ->
            adapter?.replaceAssets(avatars)
            // The last item with useDress 1 wins, so for flags [0,1,0] currentIndex becomes 1. If
            // no item is worn, the previous value stays.
            avatars?.forEachIndexed { index, data ->
                if (data.useDress == 1) {
                    currentIndex = index
                }
            }
            adapter?.notifyDataSetChanged()

        }

        // The emitted value is not read, so any emission swaps the flags. For example, with
        // currentIndex 1 and clickedPosition 4, item 1 gets 0, item 4 gets 1 and currentIndex
        // becomes 4.
        viewModel.dressResultLiveData().observe(this) {
            if (currentIndex >= 0) {
                adapter?.getAssets()?.get(currentIndex)?.useDress = 0
            }
            if (clickedPosition >= 0) {
                adapter?.getAssets()?.get(clickedPosition)?.useDress = 1
            }
            currentIndex = clickedPosition
            adapter?.notifyDataSetChanged()
            imageCallback?.invoke(imageUrl)

        }
    }

    /**
     * Lets a host reload the list with the same user id and type "3" that initData uses.
     */
    fun loadAvatars() {
        viewModel.fetchAssets(App.instance.userInfo.id, "3")
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAvatarBinding {
        return FragmentAvatarBinding.inflate(inflater, container, false)
    }

    private fun provideAdsViewModel(): AdsViewModel {
        return App.getAdsViewModel()
    }

}
