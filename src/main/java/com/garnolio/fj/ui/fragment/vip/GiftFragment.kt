/*
 * Lists VIP equities in a two-column grid and lets the user claim those that are ready. initData
 * wires the adapter, sends taps on claimable items to claimGift and loads the first page.
 * giftsLiveData replaces the adapter's items on each emission. A true claim result reloads the
 * same page and then runs drawCallback, so the host learns of the claim after the refresh has been
 * requested. page and pageSize are never changed here, so every fetch asks for page 1 with 6
 * items.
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
import com.garnolio.fj.data.model.remote.EquitiesListData
import com.garnolio.fj.databinding.FragmentGiftBinding
import com.garnolio.fj.ui.adapter.vip.GiftAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.vip.GiftViewModel

class GiftFragment : BaseFragment<FragmentGiftBinding, GiftViewModel>() {
    override fun getViewModelClass(): Class<GiftViewModel> =
        GiftViewModel::class.java

    //列表适配器
    private var adapter: GiftAdapter? = null

    //日志TAG
    private val TAG = "GiftFragment"

    //回调
    var drawCallback: (() -> Unit)? = null

    //分页信息
    private var page: Int = 1
    /**
     * Shared by the initial load, the post-claim reload and loadGifts.
     */
    private var pageSize: Int = 6

    private val adsViewModel: AdsViewModel by lazy { provideAdsViewModel() }

    override fun initData() {
        adapter = GiftAdapter(mContext)
        val gridLayoutManager = GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false)
        binding.rvGift.layoutManager = gridLayoutManager
        binding.rvGift.adapter = adapter

        adapter?.setOnItemClickListener(object : GiftAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, data: EquitiesListData?) {
                // A drawStatus of 0 means the equity cannot be claimed yet, so only a toast is
                // shown.
                if (data?.drawStatus == 0) {
                    ToastUtil.showMessage("您还无法领取当前权益哦~")
                    return
                }
                // Only status 1 sends a claim, so other statuses and null items are ignored.
                if (data?.drawStatus == 1) {
                    viewModel.claimGift(
                        giftId = data.id.toString()
                    )
                }
            }

        })
        viewModel.fetchGifts(page = page, pageSize = pageSize)
    }

    override fun initObserver() {
        viewModel.giftsLiveData().observe(this) { gifts ->
            adapter?.updateEquities(gifts)

            adapter?.notifyDataSetChanged()

        }

        // A false result does nothing, so the list and the callback are left untouched.
        viewModel.claimResultLiveData().observe(this) { it ->

            if (it) {
                viewModel.fetchGifts(page = page, pageSize = pageSize)
                drawCallback?.invoke()
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentGiftBinding {
        return FragmentGiftBinding.inflate(inflater, container, false)
    }

    /**
     * Lets a host refresh with the same paging that initData uses.
     */
    fun loadGifts() {
        viewModel.fetchGifts(page = page, pageSize = pageSize)
    }

    private fun provideAdsViewModel(): AdsViewModel {
        return App.getAdsViewModel()
    }

}
