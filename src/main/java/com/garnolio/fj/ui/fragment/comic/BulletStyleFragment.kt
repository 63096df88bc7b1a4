/*
 * Shows a grid of six style choices and reports the tapped choice's position to whoever registered
 * a callback. initData builds the adapter, sets up a three-column grid, fills it with the indices
 * 0 to 5 and wires the adapter's item click to the stored listener. The listener is looked up at
 * click time through getOnItemClickListener, so it can be set before or after initData, and taps
 * are ignored while it is null.
 */
package com.garnolio.fj.ui.fragment.comic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.databinding.FragmentBulletStyleBinding
import com.garnolio.fj.ui.adapter.comic.BulletStyleAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel

class BulletStyleFragment : BaseFragment<FragmentBulletStyleBinding, BaseViewModel>(){

    private var listener: ((Int) -> Unit)?= null

    private var adapter: BulletStyleAdapter?= null

    private val tag = "BulletStyleFragment"
    private val adsViewModel: AdsViewModel by lazy { App.getAdsViewModel() }
    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java
    override fun initData() {
        adapter = BulletStyleAdapter(mContext)
        // Three columns for six items lay the styles out as two rows of three.
        val gridLayoutManager = GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter
        val styles = ArrayList<Int>()
        styles.add(0)
        styles.add(1)
        styles.add(2)
        styles.add(3)
        styles.add(4)
        styles.add(5)
        adapter?.setData(styles)
        adapter?.notifyDataSetChanged()
        adapter?.setOnItemClickListener(object : BulletStyleAdapter.StyleItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The adapter's position is passed on unchanged, so the fourth style, at index 3,
                // reaches the callback as 3.
                getOnItemClickListener()?.invoke(position)
            }
        })
    }
    override fun initObserver() {

    }
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBulletStyleBinding =
        FragmentBulletStyleBinding.inflate(inflater, container, false)

    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        this.listener = listener
    }

    fun getOnItemClickListener(): ((Int) -> Unit)? = listener
}
