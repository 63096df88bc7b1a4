/*
 * Shows the member-area comic list as a three-column grid, filtered by a class label, a serial
 * status and a sort key. Each filter tap stores its choice in the activity's fields and asks the
 * view model for page 1. The comicPage observer reads pageNo at that moment to decide whether to
 * replace or append adapter items. Class labels load first, and their observer sets the first
 * label's classId before the first comic request. Full pages get empty entries spliced in where
 * the span lookup widens a position to a whole row, and banner and native ads are shown through
 * AdShowManager.
 */
package com.garnolio.fj.ui.activity.vip

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.garnolio.fj.App
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.ad.adaction.NativeAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.model.remote.ComicClassLabelData
import com.garnolio.fj.data.model.remote.MemberComicListData
import com.garnolio.fj.databinding.ActivityMemberComicClassBinding
import com.garnolio.fj.ui.activity.comic.ComicDetailsActivity
import com.garnolio.fj.ui.adapter.vip.MemberComicClassAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.vip.MemberComicClassViewModel
import java.io.Serializable

/**
 * 会员专区 漫画分页
 */
class MemberComicClassActivity : BaseActivity<ActivityMemberComicClassBinding, MemberComicClassViewModel>() {
    private val TAG = "MemberComicClassActivity"

    /**
     * Current page, shared by every request path. The comicPage observer treats 1 as replace and
     * anything higher as append, so it must be set before the request it belongs to.
     */
    private var pageNo = 1

    /**
     * The observer's full-page check and its fixed insertion indices 6, 13 and 20 both assume a
     * page of 18.
     */
    private var pageSize = 18

    /**
     * Serial filter, sort key and class id are sent together with every loadComics call; classId
     * is overwritten by the first label once labels arrive.
     */
    private var serialize = "全部"

    private var sort = "hot"

    private var classId = ""

    private val adsViewModel: AdsViewModel by lazy { App.getAdsViewModel() }

    private lateinit var comicClassAdapter: MemberComicClassAdapter

    override fun getViewBinding(): ActivityMemberComicClassBinding {
        return ActivityMemberComicClassBinding.inflate(layoutInflater)
    }

    /**
     * Builds one view per label, and the lambda returns each label's text, with "全部" when
     * className is null. Index 0 is highlighted and its classId becomes the active filter, so this
     * must run before the first loadComics. Each label keeps its index as its tag so a click can
     * find its data. lastLabel lets a click grey out only the previously chosen label.
     */
    private fun addLabel(classLabels: List<ComicClassLabelData>) {
        var lastLabel: TextView? = null
        binding.labelsView.setLabels(classLabels) { label, index, data ->
            if (index == 0) {
                label.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorSelected))
                classId = classLabels[0].classId.orEmpty()
                // 上一个选中的tag
                lastLabel = label
            }
            label.setTag(index)
            label.setOnClickListener {
                lastLabel?.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorUnselected))
                (it as TextView).setTextColor(resources.getColor(com.garnolio.fj.R.color.colorSelected))
                lastLabel = it
                classId = classLabels[it.tag as Int].classId.orEmpty()
                // A new class restarts at page 1, so the observer replaces the list instead of
                // appending to it.
                pageNo = 1
                viewModel.loadComics(pageNo, pageSize, classId, serialize, sort)
            }
            return@setLabels data.className ?: "全部"
        }
    }

    /**
     * Every filter change goes through here, so the result always replaces the current list.
     */
    private fun getListData() {
        pageNo = 1
        viewModel.loadComics(pageNo, pageSize, classId, serialize, sort)
    }

    override fun getViewModelClass(): Class<MemberComicClassViewModel> {
        return MemberComicClassViewModel::class.java
    }

    override fun initClick() {
        super.initClick()
        comicClassAdapter.setOnItemClickListener(object : MemberComicClassAdapter.OnItemClickListener{
            override fun addAdsView(adsView: ViewGroup) {
                // Native ads placed inside the list report with the COMIC_CLASS_NATIVE trigger.
                AdShowManager.showNativeAd(
                    this@MemberComicClassActivity,
                    adsView,
                    object : NativeAdStateDelegate(adsViewModel, AdTrigger.COMIC_CLASS_NATIVE.value) {},
                    App.isComicActive()
                )
            }

            override fun onItemClick(
                view: View,
                position: Int,
                data: MemberComicListData?
            ) {
                // A null item is ignored, and no screen is opened.
                data?.let {
                    val extras = arrayOf<Pair<String, Any?>>("id" to data.comicId,
                            "clickSource" to "会员漫画分类", "memberComic" to data)
                    val intent = Intent(this@MemberComicClassActivity, ComicDetailsActivity::class.java)
                    // 只放入支持的类型，其余（含 null）忽略
                    for ((key, value) in extras) {
                        // String is tested before Serializable, so strings use the String
                        // overload. A null value matches no branch, so that extra is simply left
                        // out.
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
                    startActivity(intent)
                }
            }
        })
        // The three serial buttons act as one choice: each highlights itself, greys the other two,
        // stores its value and reloads from page 1.
        binding.serialAll.setOnClickListener {
            binding.serialAll.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorSelected))
            binding.serialOngoing.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorUnselected))
            binding.serialEnded.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorUnselected))
            serialize = "全部"
            getListData()
        }
        binding.serialOngoing.setOnClickListener {
            binding.serialAll.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorUnselected))
            binding.serialOngoing.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorSelected))
            binding.serialEnded.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorUnselected))
            serialize = "连载"
            getListData()
        }
        binding.serialEnded.setOnClickListener {
            binding.serialAll.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorUnselected))
            binding.serialOngoing.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorUnselected))
            binding.serialEnded.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorSelected))
            serialize = "完结"
            getListData()
        }
        // The sort buttons follow the same pattern as the serial buttons, using the values hot,
        // new and update.
        binding.sortHot.setOnClickListener {
            binding.sortHot.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorSelected))
            binding.sortNew.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorUnselected))
            binding.sortUpdate.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorUnselected))
            sort = "hot"
            getListData()
        }
        binding.sortNew.setOnClickListener {
            binding.sortHot.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorUnselected))
            binding.sortNew.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorSelected))
            binding.sortUpdate.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorUnselected))
            sort = "new"
            getListData()
        }
        binding.sortUpdate.setOnClickListener {
            binding.sortNew.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorUnselected))
            binding.sortHot.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorUnselected))
            binding.sortUpdate.setTextColor(resources.getColor(com.garnolio.fj.R.color.colorSelected))
            sort = "update"
            getListData()
        }
        binding.refreshLayout.setOnRefreshListener {
            getListData()
            // The refresh indicator is closed right after the request is sent, without waiting for
            // the response.
            it.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // pageNo is raised before the request, so the observer sees a value above 1 and
            // appends the new items.
            pageNo++
            viewModel.loadComics(pageNo, pageSize, classId, serialize, sort)
            it.finishLoadMore()
        }
        binding.expandButton.setOnClickListener {
            // Toggles the label view's max lines between 2 and 0, and swaps the button text and
            // the arrow rotation with it.
            if (binding.labelsView.getMaxLines() == 0){
                binding.expandButton.setText("展开")
                binding.expandArrow.setRotation(0F)
                binding.labelsView.setMaxLines(2)
            }else{
                binding.expandButton.setText("收起")
                binding.expandArrow.setRotation(180F)
                binding.labelsView.setMaxLines(0)
            }
        }
    }

    override fun initData() {
        super.initData()
        // 设置标题栏标题
        binding.root.findViewById<TextView>(com.garnolio.fj.R.id.titleText)?.setText("会员专区")
        // 初始化 RecyclerView
        val rv = binding.recyclerView
        val manager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        // The ad slots (null items) take all 3 spans; every comic takes 1. A full page gets a slot
        // after every six comics, at 6, 13 and 20, so it fills two rows and then one full-width
        // slot; a short page has no slots, so its comics all stay three to a row.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 广告位占满一行
                return if (comicClassAdapter.items[position] == null) 3 else 1
            }
        }
        rv.layoutManager = manager
        comicClassAdapter = MemberComicClassAdapter(this)
        rv.adapter = comicClassAdapter
        // 初始化 loadingView
        binding.loadingView.setLoading(false)
        // 加载数据
        viewModel.loadClassLabels()
        // 加载广告
        // The bottom banner reports through the ads view model with the COMIC_CLASS_BOTTOM
        // trigger.
        AdShowManager.showBannerAd(
            this@MemberComicClassActivity,
            binding.bannerAdView,
            BannerAdStateDelegate(adsViewModel, AdTrigger.COMIC_CLASS_BOTTOM.value),
            App.isComicActive()
        )
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver() {
        super.initObserver()
        // Labels must be applied before loadComics so that classId holds the first label's id for
        // the initial request.
        viewModel.classLabels.observe(this) {
            // 加载标签
            LogUtil.d(TAG, "getComicComicClassResult: $it")
            addLabel(it)
            // 加载数据
            viewModel.loadComics(pageNo, pageSize, classId, serialize, sort)
        }
        viewModel.comicPage.observe(this) {
            LogUtil.d(TAG, "getComicComicClassPageResult: $it")
            // 不足一页时不再加载更多
            binding.refreshLayout.setNoMoreData(it.size < pageSize)
            // 更新页面
            val startIndexInRV = comicClassAdapter.items.size
            val items = it.toMutableList<MemberComicListData?>()
            // 满一页时每6个漫画后插入一个广告位
            if (it.size == pageSize) {
                // The inserts run in order on a growing list. Comics 0–5 come first, then a slot
                // at 6. Seven more inserts later, the slot at 13 follows comics 7–12. At 20 the
                // list has 20 items, so the last slot is appended after comics 14–19.
                items.add(6, null)
                items.add(13, null)
                items.add(20, null)
            }
            // Page 1 swaps the whole list. Later pages append and notify only the inserted range,
            // so existing rows are not rebound.
            if (pageNo == 1) {
                comicClassAdapter.setItems(items)
                comicClassAdapter.notifyDataSetChanged()
            } else {
                comicClassAdapter.addItems(items)
                comicClassAdapter.notifyItemRangeInserted(startIndexInRV, comicClassAdapter.items.size - startIndexInRV)
            }
        }
    }
}
