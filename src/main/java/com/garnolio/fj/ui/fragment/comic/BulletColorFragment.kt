/*
 * Shows a grid of six colour choices and reports the tapped choice's position to whoever
 * registered a callback. initData builds the adapter, sets up a six-column grid, fills it with the
 * indices 0 to 5 and wires the adapter's item click to the stored listener. The listener is looked
 * up at click time through getOnItemClickListener, so it can be set before or after initData, and
 * taps are ignored while it is null.
 */
package com.garnolio.fj.ui.fragment.comic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.databinding.FragmentBulletColorBinding
import com.garnolio.fj.ui.adapter.comic.BulletColorAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel

class BulletColorFragment : BaseFragment<FragmentBulletColorBinding, BaseViewModel>(){

    private var listener: ((Int) -> Unit)?= null

    private var adapter: BulletColorAdapter ?= null

    private val tag = "BulletColorFragment"
    private val adsViewModel: AdsViewModel by lazy { App.getAdsViewModel() }

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java
    override fun initData() {
        adapter = BulletColorAdapter(mContext)
        // Six columns for six items put every colour choice on a single row.
        val gridLayoutManager = GridLayoutManager(mContext, 6, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter
        val colors = ArrayList<Int>()
        colors.add(0)
        colors.add(1)
        colors.add(2)
        colors.add(3)
        colors.add(4)
        colors.add(5)
        adapter?.setData(colors)
        adapter?.notifyDataSetChanged()
        adapter?.setOnItemClickListener(object : BulletColorAdapter.ColorItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The adapter's position is passed on unchanged, so the item at index 2 in the
                // grid reaches the callback as 2.
                getOnItemClickListener()?.invoke(position)
            }
        })
    }
    override fun initObserver() {

    }
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBulletColorBinding =
        FragmentBulletColorBinding.inflate(inflater, container, false)

    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        this.listener = listener
    }

    fun getOnItemClickListener(): ((Int) -> Unit)? = listener
}
