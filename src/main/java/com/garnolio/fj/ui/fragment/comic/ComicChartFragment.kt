/*
 * Shows one comic ranking list, chosen by a page index, in a vertical RecyclerView, and opens a
 * details screen when a row is tapped. Data arrives through setChartData, which may be called
 * before initData has created the adapter. The fragment keeps it in chartList and pushes it into
 * the adapter in initData and again each time the fragment is shown. Tap handling reads that same
 * chartList by position, and the page index picks both the sub-list and the source label.
 */
package com.garnolio.fj.ui.fragment.comic

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.model.remote.ComicChartListData
import com.garnolio.fj.databinding.FragmentComicChartBinding
import com.garnolio.fj.ui.activity.comic.ComicDetailsActivity
import com.garnolio.fj.ui.adapter.comic.ComicChartAdapter
import com.garnolio.fj.viewmodel.comic.ComicChartViewModel

/**
 * ComicChartFragment
 * 漫画榜单Fragment
 * 包含总榜 日榜 月榜
 */
class ComicChartFragment : BaseFragment<FragmentComicChartBinding, ComicChartViewModel>() {

    companion object {
        const val ARG_PAGE = "arg_page"

        /**
         * The page index travels in the arguments bundle so argPage can read it back after the
         * fragment is recreated.
         */
        fun newInstance(page: Int): ComicChartFragment {
            val fragment = ComicChartFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_PAGE, page)
            fragment.arguments = bundle
            return fragment
        }
    }

    val TAG = "ComicChartFragment"

    /**
     * Read once, on first use, and falls back to 0 (the total list) when no arguments were set.
     */
    private val argPage by lazy { arguments?.getInt(ARG_PAGE) ?: 0 }

    /**
     * Holds the latest data even while the adapter does not exist yet, so an early setChartData
     * call is not lost.
     */
    private var chartList: ComicChartListData? = null
    lateinit var comicChartAdapter: ComicChartAdapter


    override fun getViewModelClass() = ComicChartViewModel::class.java

    override fun initClick() {
        super.initClick()
        // comicChartAdapter must already be assigned by initData here; otherwise the lateinit
        // access throws.
        comicChartAdapter.setOnItemClickListener(object : ComicChartAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // For example, page 1 with position 3 opens comicYue[3] with the label "月榜"; any
                // page value other than 0, 1 or 2 ignores the tap.
                when (argPage) {
                    0 -> {
                        openDetail(mContext, chartList?.comicZong?.get(position)?.id, "总榜")
                    }

                    1 -> {
                        openDetail(mContext, chartList?.comicYue?.get(position)?.id, "月榜")
                    }

                    2 -> {
                        openDetail(mContext, chartList?.comicRi?.get(position)?.id, "日榜")
                    }
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        // From here on, setChartData and onHiddenChanged push data straight into the adapter
        // instead of only storing it.
        comicChartAdapter = ComicChartAdapter(mContext, argPage)
        binding.recyclerView.adapter = comicChartAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // Applies any data that setChartData stored before the adapter existed; chartList may
        // still be null at this point.
        comicChartAdapter.replaceChartData(chartList)
        comicChartAdapter.notifyDataSetChanged()
    }

    override fun initObserver() {
        super.initObserver()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.d(TAG, "onHiddenChanged: $hidden")
        if (hidden) {
            binding.recyclerView.stopScroll()
        } else {
            // ✅ 关键：只有 adapter 初始化后才允许刷新
            if (::comicChartAdapter.isInitialized) {
                // Re-applies the stored chartList each time the fragment becomes visible again.
                comicChartAdapter.replaceChartData(chartList)
                comicChartAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentComicChartBinding {
        return FragmentComicChartBinding.inflate(inflater, container, false)
    }

    /**
     * 设置漫画数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setChartData(data: ComicChartListData) {
        // Stored first so that initData or onHiddenChanged can apply it later if the adapter is
        // not ready.
        chartList = data
        if (::comicChartAdapter.isInitialized) {
            comicChartAdapter.replaceChartData(data)
            comicChartAdapter.notifyDataSetChanged()
        } else {
            LogUtil.d(TAG, "adapter not initialized yet, data saved for later use")
        }
    }

    private fun openDetail(context: Context, id: String?, source: String) {
        val intent = Intent(context, ComicDetailsActivity::class.java)
        // a missing id is not put as an extra
        if (id != null) {
            intent.putExtra("id", id)
        }
        // The list label is always sent, even when the id is missing.
        intent.putExtra("clickSource", source)
        context.startActivity(intent)
    }


}
