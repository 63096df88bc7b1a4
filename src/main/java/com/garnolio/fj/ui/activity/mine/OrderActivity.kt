/*
 * Shows the user's orders in a vertical list with an empty-state view and a bottom banner ad.
 * initData attaches the adapter before asking the view model to load, so the orders observer
 * always has a list to fill. Each emission replaces the adapter's items, redraws the list and then
 * recomputes the empty view. Errors reported by the view model are shown as toasts.
 */
package com.garnolio.fj.ui.activity.mine

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnolio.fj.App
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.LoadingState
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.databinding.ActivityOrderBinding
import com.garnolio.fj.ui.adapter.mine.OrderAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.mine.OrderViewModel

class OrderActivity : BaseActivity<ActivityOrderBinding, OrderViewModel>(),
    View.OnClickListener {

    private val TAG = "OrderActivity"

    /**
     * Resolved from App on first use; the banner callback receives it together with the
     * ORDER_BOTTOM trigger value.
     */
    private val adsViewModel: AdsViewModel by lazy { App.getAdsViewModel() }

    override fun getViewBinding(): ActivityOrderBinding {
        return ActivityOrderBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<OrderViewModel> = OrderViewModel::class.java

    private var orderAdapter: OrderAdapter? = null

    override fun initData() {
        binding.titleBar.titleText.text = "我的订单"
        orderAdapter = OrderAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = orderAdapter
        binding.titleBar.backButton.setOnClickListener {
            finish()
        }
        // Loading starts only after the adapter is attached, so the results land in a ready list.
        viewModel.loadOrders()
        AdShowManager.showBannerAd(
            this,
            binding.bannerAdView,
            OrderBannerCallback(adsViewModel, AdTrigger.ORDER_BOTTOM.value),
            App.hasAnyModuleActive()
        )
    }

    override fun initObserver() {

        viewModel.orders().observe(this) {
            orderAdapter?.setOrderItems(it)
            // The whole list is replaced, so every row is redrawn; setBg must come after
            // setOrderItems so it reads the new items.
            orderAdapter?.notifyDataSetChanged()
            setBg()
        }

        viewModel.errorState.observe(this) {
            LogUtil.d(TAG,"errorState: ${it}")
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

    override fun onClick(v: View) {
    }

    /**
     * Reads the items back from the adapter rather than from the emitted value. If the adapter is
     * null or the list is empty, the empty view is shown. For example, zero orders makes it
     * VISIBLE and three orders makes it GONE.
     */
    private fun setBg(){
        val list = orderAdapter?.getOrders()
        if (list != null && list.isNotEmpty()){
            binding.emptyView.visibility = View.GONE
        }else{
            binding.emptyView.visibility = View.VISIBLE
        }
    }
}
