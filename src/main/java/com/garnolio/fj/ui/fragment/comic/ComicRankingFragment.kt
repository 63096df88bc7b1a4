/*
 * Shows one comic ranking in a refreshable vertical list and opens the details screen for a tapped
 * item. Requests go out through the hosting ComicRankingActivity with the current page, the page
 * size and a type string taken from the fragment argument. Results come back through getRanking,
 * which sets the adapter's sort and then fills or extends the list. The page counter is shared
 * state: refresh resets it to 1, load-more increments it, and setAdapter reads it to choose
 * between replacing and appending. getRanking has no effect until initData has created the
 * adapter.
 */
package com.garnolio.fj.ui.fragment.comic

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.ComicTotalListData
import com.garnolio.fj.databinding.FragmentComicRankingBinding
import com.garnolio.fj.ui.activity.comic.ComicDetailsActivity
import com.garnolio.fj.ui.activity.comic.ComicRankingActivity
import com.garnolio.fj.ui.adapter.comic.ComicRankingAdapter
import com.garnolio.fj.viewmodel.comic.ComicRankingViewModel
import java.io.Serializable

class ComicRankingFragment : BaseFragment<FragmentComicRankingBinding, ComicRankingViewModel>() {
    override fun getViewModelClass(): Class<ComicRankingViewModel> {
        return ComicRankingViewModel::class.java
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentComicRankingBinding {
        return FragmentComicRankingBinding.inflate(inflater, container, false)
    }

    /**
     * 根据排行类型获取请求参数，danman/hanman
     */
    val type: String by lazy {
        // Maps the ranking type to the request parameter, e.g. HM gives "hanman". It is computed
        // once on first use, so the arguments must be set by then.
        when (rankingType) {
            ComicRankingType.ZM -> "danman"
            ComicRankingType.HM -> "hanman"
        }
    }

    val rankingType: ComicRankingType by lazy {
        // A missing argument falls back to ZM. A name that matches no enum constant makes valueOf
        // throw.
        val rankTypeArg = arguments?.getString(ARG_TYPE) ?: ComicRankingType.ZM.name
        ComicRankingType.valueOf(rankTypeArg)
    }

    private val TAG: String = "ComicRankingFragment"
    private lateinit var adapter: ComicRankingAdapter

    private var page = 1
    private var pageSize = 20

    /**
     * 加载当前页的排行榜数据
     */
    fun getComicMangaRanking() {

        // The host activity is cast to ComicRankingActivity, which performs the request. When no
        // activity is attached, nothing is sent.
        activity?.let { (it as ComicRankingActivity).getComicMangaRanking(page, pageSize, type) }
    }

    /**
     * 显示日榜，月榜，总榜数据
     */
    fun getRanking(data: ComicTotalListData, sort: String, imgBg: ImageView) {
        // Results that arrive before initData has created the adapter are dropped.
        if (this::adapter.isInitialized) {
            adapter.setSort(sort)
            setAdapter(data, imgBg)
        }
    }

    /**
     * 从第一页重新加载
     */
    fun refreshRanking() {
        // Resetting the page makes setAdapter replace the list rather than append to it.
        page = 1
        getComicMangaRanking()
    }

    companion object {

        /**
         * 创建返回碎片
         */
        fun newInstance(type: ComicRankingType): ComicRankingFragment {
            val fragment = ComicRankingFragment()
            val args = Bundle().apply {
                putString(ARG_TYPE, type.name)
            }
            // The type is stored under its enum name so that rankingType can rebuild it from the
            // arguments.
            fragment.arguments = args
            return fragment
        }

        const val ARG_TYPE = "arg_type"
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAdapter(data: ComicTotalListData, imgBg: ImageView) {

        // A page shorter than pageSize, e.g. 12 of 20 items, marks the end of the list so
        // load-more stops; a full page takes the mark back.
        binding.refreshFooter.setNoMoreData(data.list.size < pageSize)
        // The count is read before the change so an append can report its exact range. With 20
        // items and 15 new ones, positions 20 to 34 are inserted.
        val positionStart = adapter.itemCount
        if (page == 1) {
            adapter.replaceItems(data.list)
            adapter.notifyDataSetChanged()
            if (adapter.itemCount > 0) {
                // On each first-page load, the first item's imgW image becomes the background
                // shown in imgBg.
                GlideUtil.loadImage(mContext, adapter.items[0].imgW, imgBg)
            }
        } else {
            adapter.addItems(data.list)
            adapter.notifyItemRangeInserted(positionStart, adapter.items.size - positionStart)
        }
    }

    override fun initClick() {
        super.initClick()

        binding.apply {
            smartRefreshLayout.setOnRefreshListener { refreshLayout ->
                page = 1
                getComicMangaRanking()
                // The refresh and load-more indicators close as soon as the request is issued, not
                // when the data arrives.
                refreshLayout.finishRefresh()
            }

            smartRefreshLayout.setOnLoadMoreListener { refreshLayout ->
                page++
                getComicMangaRanking()
                refreshLayout.finishLoadMore()
            }

            refreshHeader.setEnableLastTime(false)
        }

        adapter.setOnItemClickListener(object : ComicRankingAdapter.OnRankingItemClickListener {
            override fun onItemClick(view: View, position: Int, sort: String?) {
                // Maps the adapter's sort to the label passed to the details screen. An unknown
                // sort gives an empty label.
                val clickSource = when (sort) {
                    "ri" -> "日榜"
                    "yue" -> "月榜"
                    "zong" -> "总榜"
                    else -> ""
                }

                System.out.println(clickSource)
                // 处理条目点击事件
                val selectedComic = adapter.items[position]
                val extras = arrayOf<Pair<String, Any?>>(
                    "id" to selectedComic.id, "clickSource" to clickSource,
                )
                val intent = Intent(mContext, ComicDetailsActivity::class.java)
                // Each extra is put with the overload that matches its runtime type. A value of
                // none of these types, such as null, is skipped.
                for ((key, value) in extras) {
                    when (value) {
                        is String -> intent.putExtra(key, value)
                        is Int -> intent.putExtra(key, value)
                        is Long -> intent.putExtra(key, value)
                        is Boolean -> intent.putExtra(key, value)
                        is Float -> intent.putExtra(key, value)
                        is Double -> intent.putExtra(key, value)
                        is Bundle -> intent.putExtra(key, value)
                        is Serializable -> intent.putExtra(key, value)
                    }
                }
                mContext.startActivity(intent)

            }
        })
    }

    override fun initObserver() {
        super.initObserver()
    }

    override fun initData() {
        super.initData()
        // The adapter is created here, so getRanking and setAdapter only work after this point.
        // The first page is requested as soon as the list is wired up.
        adapter = ComicRankingAdapter(mContext)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        getComicMangaRanking()
    }
}
