/*
 * Shows the user's collected comics in a three-column grid with an edit mode for selecting and
 * deleting several at once, plus a two-column grid of other comic content and native and banner
 * ads. initData builds both adapters and sends the first requests, initClick turns taps into
 * selection flags on the adapter's items and into view-model requests, and initObserver writes the
 * view-model's LiveData results back into the adapters. The paging state in pageNo is shared by
 * the refresh and load-more listeners, the collect-list observer and onActivityResult: page 1
 * replaces the list and later pages append to it. Both adapters are lateinit and are only assigned
 * in initData, so any code that touches them needs initData to have run first.
 */
package com.garnolio.fj.ui.activity.comic

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.databinding.ActivityCollectBinding
import com.garnolio.fj.dialog.TipDialog
import com.garnolio.fj.ui.adapter.comic.CollectAdapter
import com.garnolio.fj.ui.adapter.comic.ComicContentAdapter
import com.garnolio.fj.viewmodel.comic.ComicCollectViewModel

class ComicCollectActivity : BaseActivity<ActivityCollectBinding, ComicCollectViewModel>() {

    private val TAG = "ComicCollectActivity"
    /**
     * Both detail launches use this request code, and onActivityResult matches it to reload the
     * list.
     */
    private val COMIC_COLLECT_REQUEST_CODE = 93
    private lateinit var collectAdapter: CollectAdapter
    private lateinit var comicContentAdapter: ComicContentAdapter
    private val adsViewModel by lazy { App.getAdsViewModel() }

    private var editMode = false
    /**
     * The deleteResult observer reads this: -1 means remove every selected item, any other value
     * is a single index to remove.
     */
    private var deletePosition = 0//记录删除的position
    /**
     * Records whether the last select-all tap selected everything; each tap first checks it
     * against the items' actual select flags.
     */
    private var isAll = false
    /**
     * One-based page index; the collectList observer treats 1 as replace and anything higher as
     * append.
     */
    private var pageNo = 1
    private var pageSize = 20
    /**
     * Shows the empty-data picture when the collect list has no items; resource 0 clears the image
     * once there is data.
     */
    private fun setBg() {
        if (collectAdapter.data.isEmpty()) {
            binding.背景.setImageResource(R.drawable.bg_empty_data)
        } else {
            binding.背景.setImageResource(0)
        }
    }

    private fun showDialog() {
        val tipDialog = TipDialog(this, "警告", "是否删除收藏")
        tipDialog.setListener(object : TipDialog.ConfirmListener {
            override fun sure() {
                // Collects the ids of selected items in adapter order; with nothing selected the
                // list stays empty.
                val ids: MutableList<String> = mutableListOf()
                for (i in 0 until collectAdapter.data.size) {
                    if (collectAdapter.data[i].select) {
                        ids.add(collectAdapter.data[i].id)
                    }
                }
                deletePosition = -1
                // The ids go as the Kotlin list's string form, for example "[a, b]".
                viewModel.deleteCollect(ids.toString())
            }

            override fun close() {

            }
        })
        tipDialog.show()
    }

    override fun getViewBinding(): ActivityCollectBinding {
        return ActivityCollectBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<ComicCollectViewModel> {
        return ComicCollectViewModel::class.java
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initClick() {
        super.initClick()
        //编辑
        binding.editButton.setOnClickListener {
            editMode = !editMode
            binding.editLayout.visibility = if (editMode) View.VISIBLE else View.GONE
            binding.editButton.text = if (editMode) "完成" else "编辑"
            //修改状态
            collectAdapter.editMode = editMode
            collectAdapter.notifyDataSetChanged()
        }
        //全选
        binding.selectAllLayout.setOnClickListener {
            // Counting the ticks keeps isAll in step with manual selection. With 3 items all
            // ticked by hand, num is 3, isAll becomes true and this tap clears them all. With some
            // but not all ticked, isAll keeps its previous value.
            var num = 0//选中的个数
            collectAdapter.data.forEach {
                if (it.select) {
                    num++
                }
            }
            if (num == 0) {//一个都没选中
                isAll = false
            } else if (num == collectAdapter.data.size) {
                isAll = true
            }
            if (!isAll) {//要进行全选
                isAll = true
                binding.选择.setImageResource(R.drawable.ic_select_checked)
                binding.全选.setTextColor(resources.getColor(R.color.text_selected))
                binding.全选.text = "取消全选"
                collectAdapter.data.forEach {
                    it.select = true
                }
            } else {//要取消全选
                isAll = false
                binding.选择.setImageResource(R.drawable.ic_select_normal)
                binding.全选.setTextColor(resources.getColor(R.color.text_normal))
                binding.全选.text = "全选"
                collectAdapter.data.forEach {
                    it.select = false
                }
            }
            collectAdapter.notifyDataSetChanged()
        }
        //删除
        binding.删除.setOnClickListener {
            showDialog()
        }
        // 刷新和加载
        binding.refreshLayout.setOnRefreshListener {
            // Resetting to page 1 makes the observer replace the list instead of appending to it.
            pageNo = 1
            viewModel.loadCollectList(pageNo, pageSize)
            // The refresh indicator is closed straight away rather than when the data arrives.
            it.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // The next page number is kept even before any result arrives; the observer appends
            // whatever that page returns.
            pageNo++
            viewModel.loadCollectList(pageNo, pageSize)
            it.finishLoadMore()
        }
        collectAdapter.setOnItemClickListener(object : CollectAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Opens details for the tapped collected item by its id, tagged with the collect
                // source so the result returns here.
                startActivityForResult(
                    Intent(
                        this@ComicCollectActivity,
                        ComicDetailsActivity::class.java
                    ).putExtra(
                        "id",
                        collectAdapter.data[position].id
                    ).putExtra("clickSource", "收藏"), COMIC_COLLECT_REQUEST_CODE
                )

            }

        })
        comicContentAdapter.listener = object : ComicContentAdapter.ComicContentListener {
            override fun onItemClick(view: View, position: Int, data: ComicData?) {
                startActivityForResult(
                    Intent(
                        this@ComicCollectActivity,
                        ComicDetailsActivity::class.java
                    ).putExtra("id", data?.id).putExtra("clickSource", "详情"), COMIC_COLLECT_REQUEST_CODE
                )
            }
        }
    }

    override fun initData() {
        super.initData()
        binding.titleText.text = "我的收藏"

        collectAdapter = CollectAdapter(this)
        binding.collectRecyclerView.layoutManager =
            GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        binding.collectRecyclerView.adapter = collectAdapter

        comicContentAdapter = ComicContentAdapter(this)
        binding.contentRecyclerView.layoutManager =
            GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        binding.contentRecyclerView.adapter = comicContentAdapter

        binding.loadMoreLayout.setEnableLoadMore(false)//禁止加载更多

        // Loads the first page of collections and the content list with argument "0".
        viewModel.loadCollectList(pageNo, pageSize)
        viewModel.loadComicContent("0")

        AdShowManager.showNativeAd(
            this,
            binding.nativeAdView,
            ComicCollectNativeAd(
                adsViewModel,
                AdTrigger.COMIC_COLLECT_NATIVE.value
            ),
            App.isComicActive()
        )
        AdShowManager.showBannerAd(
            this,
            binding.bannerAdView,
            ComicCollectBannerAd(
                adsViewModel,
                AdTrigger.COMIC_COLLECT_BOTTOM.value
            ),
            App.isComicActive()
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver() {
        super.initObserver()
        viewModel.deleteResult.observe(this) {
            // Only the exact string "true" counts as a successful delete; any other value leaves
            // the list untouched.
            if (it == "true") {
                if (deletePosition == -1) {//全删
                    collectAdapter.data.removeAll {
                        it.select
                    }
                    collectAdapter.notifyDataSetChanged()
                } else {
                    collectAdapter.data.removeAt(deletePosition)
                    collectAdapter.removeItem(deletePosition)
                }
                setBg()
            }
        }
        viewModel.collectList.observe(this) {
            //判断是否还有更多
            if (it.list.size < pageSize) {
                binding.loadMoreLayout.setNoMoreData(true)
            }
            // The size before appending is where the new page's items begin.
            val before = collectAdapter.data.size
            if (pageNo == 1) {
                collectAdapter.setData(it.list)
                collectAdapter.notifyDataSetChanged()
            } else {
                collectAdapter.addData(it.list)
                collectAdapter.notifyItemRangeInserted(before, collectAdapter.data.size - before)
            }
            setBg()//根据数据设置背景
        }

        viewModel.comicContentList.observe(this) {
            comicContentAdapter.setComics(it)
            comicContentAdapter.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from a details screen launched here reloads page 1 whatever the resultCode,
        // replacing the whole list.
        if (requestCode == COMIC_COLLECT_REQUEST_CODE) {
            pageNo = 1
            viewModel.loadCollectList(pageNo, pageSize)
        }
    }
}
