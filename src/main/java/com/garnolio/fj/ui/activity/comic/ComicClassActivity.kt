/*
 * Shows a filterable, paged grid of comics with native ads mixed in, plus a banner ad at the
 * bottom. initData builds the grid and adapter, applies the launch type and asks for the class
 * labels. initObserver turns the labels into a label row and then requests page 1. Each page that
 * arrives gets ad placeholders added, then replaces or extends the adapter data. classType,
 * serialize, sort, classId and pageNo are shared by every request: filter clicks reset pageNo to
 * 1, load-more increments it, and the page observer reads it to choose between replacing and
 * appending.
 */
package com.garnolio.fj.ui.activity.comic

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.ad.adaction.NativeAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.model.remote.ComicClassLabelData
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.databinding.ActivityComicClassBinding
import com.garnolio.fj.ui.adapter.comic.ComicClassAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.comic.ComicClassViewModel

import java.io.Serializable

class ComicClassActivity : BaseActivity<ActivityComicClassBinding, ComicClassViewModel>() {
    private val TAG = "ComicClassActivity"
    private var type: String? = ""
    /**
     * One-based page counter. The page observer treats 1 as a fresh list and any other value as an
     * append.
     */
    private var pageNo = 1
    /**
     * A full page of 18 comics gains three ad placeholders, giving 21 positions. Because 21 is a
     * multiple of 7, the span rule in initData stays aligned on every later page.
     */
    private var pageSize = 18
    /**
     * classType, serialize, sort and classId are sent unchanged with every page request. "0" is
     * the classId used when a label has none.
     */
    private var classType = "全部"
    private var serialize = "全部"
    private var sort = "hot"
    private var classId = "0"
    private val adsViewModel: AdsViewModel by lazy { App.getAdsViewModel() }
    /**
     * Assigned in initData; initClick reads it, so initClick must run after initData.
     */
    private lateinit var comicClassAdapter: ComicClassAdapter

    override fun getViewModelClass() = ComicClassViewModel::class.java

    override fun getViewBinding(): ActivityComicClassBinding {
        return ActivityComicClassBinding.inflate(layoutInflater)
    }

    private fun addLabel(list: List<ComicClassLabelData>){
        // Holds the label that is currently highlighted, so the next click can turn it back to the
        // unselected colour.
        var selectedLabel: TextView? = null
        binding.labelLayout.setLabels(list) { label, position, data ->
            if (position == 0){
                label.setTextColor(resources.getColor(R.color.text_selected))
                // The first label starts selected, and its classId becomes the filter without any
                // click.
                classId = list[0].classId ?: "0"
                selectedLabel = label
            }
            // The position is stored on the view so the shared click handler can find its list
            // entry.
            label.tag = position
            label.setOnClickListener {
                selectedLabel?.setTextColor(resources.getColor(R.color.text_unselected))
                selectedLabel = it as TextView
                it.setTextColor(resources.getColor(R.color.text_selected))
                classId = list[it.tag as Int].classId ?: "0"
                // Going back to page 1 makes the page observer replace the list instead of
                // appending to it.
                pageNo = 1
                viewModel.getComicClassPage(pageNo,pageSize,classType,serialize,sort,classId)
            }
            // The lambda's value is the label's class name, or "全部" when the name is null.
            data.className ?: "全部"
        }
    }

    override fun initClick() {
        super.initClick()

        comicClassAdapter.listener = object : ComicClassAdapter.ComicClassListener{
            override fun addAdsView(adsView: ViewGroup) {
                // Passes a delegate that reports this slot's ad under the trigger.
                AdShowManager.showNativeAd(this@ComicClassActivity, adsView, object : NativeAdStateDelegate(adsViewModel, AdTrigger.COMIC_CLASS_NATIVE.value) {}, App.isComicActive())
            }

            override fun onItemClick(view: View, position: Int) {
                // Positions include ad placeholders, which are null entries, so a click on one of
                // them does nothing.
                val comicData = comicClassAdapter.comics[position]
                if (comicData != null) {
                    // A null id matches no branch of the when below, so the "id" extra is simply
                    // left out.
                    val pairs = arrayOf<Pair<String, Any?>>("id" to comicData.id, "clickSource" to "分类")
                    val intent = Intent(this@ComicClassActivity, ComicDetailsActivity::class.java)
                    for ((key, value) in pairs) {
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

        }

        // The three class buttons act as one choice group by recolouring all three. Each click
        // then reloads from page 1 with the other filters kept.
        binding.classAll.setOnClickListener {
            binding.classAll.setTextColor(resources.getColor(R.color.text_selected))
            binding.classDanmei.setTextColor(resources.getColor(R.color.text_unselected))
            binding.classHanman.setTextColor(resources.getColor(R.color.text_unselected))
            classType = "全部"
            getListData()
        }

        binding.classDanmei.setOnClickListener {
            binding.classAll.setTextColor(resources.getColor(R.color.text_unselected))
            binding.classDanmei.setTextColor(resources.getColor(R.color.text_selected))
            binding.classHanman.setTextColor(resources.getColor(R.color.text_unselected))
            classType = "耽美"
            getListData()
        }

        binding.classHanman.setOnClickListener {
            binding.classAll.setTextColor(resources.getColor(R.color.text_unselected))
            binding.classDanmei.setTextColor(resources.getColor(R.color.text_unselected))
            binding.classHanman.setTextColor(resources.getColor(R.color.text_selected))
            classType = "韩漫"
            getListData()
        }

        // Same pattern for the serialization filter: recolour the group, set serialize, reload
        // page 1.
        binding.serializeAll.setOnClickListener {
            binding.serializeAll.setTextColor(resources.getColor(R.color.text_selected))
            binding.serializeOngoing.setTextColor(resources.getColor(R.color.text_unselected))
            binding.serializeFinished.setTextColor(resources.getColor(R.color.text_unselected))
            serialize = "全部"
            getListData()
        }
        binding.serializeOngoing.setOnClickListener {
            binding.serializeAll.setTextColor(resources.getColor(R.color.text_unselected))
            binding.serializeOngoing.setTextColor(resources.getColor(R.color.text_selected))
            binding.serializeFinished.setTextColor(resources.getColor(R.color.text_unselected))
            serialize = "连载"
            getListData()
        }
        binding.serializeFinished.setOnClickListener {
            binding.serializeAll.setTextColor(resources.getColor(R.color.text_unselected))
            binding.serializeOngoing.setTextColor(resources.getColor(R.color.text_unselected))
            binding.serializeFinished.setTextColor(resources.getColor(R.color.text_selected))
            serialize = "完结"
            getListData()
        }

        // Sort group. The values "hot", "new" and "update" are sent to the view model as they are.
        binding.sortHot.setOnClickListener {
            binding.sortHot.setTextColor(resources.getColor(R.color.text_selected))
            binding.sortNew.setTextColor(resources.getColor(R.color.text_unselected))
            binding.sortUpdate.setTextColor(resources.getColor(R.color.text_unselected))
            sort = "hot"
            getListData()
        }
        binding.sortNew.setOnClickListener {
            binding.sortHot.setTextColor(resources.getColor(R.color.text_unselected))
            binding.sortNew.setTextColor(resources.getColor(R.color.text_selected))
            binding.sortUpdate.setTextColor(resources.getColor(R.color.text_unselected))
            sort = "new"
            getListData()
        }
        binding.sortUpdate.setOnClickListener {
            binding.sortNew.setTextColor(resources.getColor(R.color.text_unselected))
            binding.sortHot.setTextColor(resources.getColor(R.color.text_unselected))
            binding.sortUpdate.setTextColor(resources.getColor(R.color.text_selected))
            sort = "update"
            getListData()
        }

        // Reloads page 1 with the current filters. finishRefresh runs as soon as the request is
        // issued, not when its data arrives.
        binding.refreshLayout.setOnRefreshListener {
            getListData()
            it.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // Incremented before the request so the observer sees pageNo above 1 and appends.
            pageNo++
            viewModel.getComicClassPage(pageNo,pageSize,classType,serialize,sort,classId)
            it.finishLoadMore()
        }

        binding.expandText.setOnClickListener {
            // Toggles labelLayout.maxLines between 2 and 0. The button text and the arrow rotation
            // (0° or 180°) change to match.
            if (binding.labelLayout.maxLines == 0){
                binding.expandText.text = "展开"
                binding.expandArrow.rotation = 0f
                binding.labelLayout.maxLines = 2
            }else {
                binding.expandText.text = "收起"
                binding.expandArrow.rotation = 180f
                binding.labelLayout.maxLines = 0
            }

        }
    }

    /**
     * Keeps all filters, including classId, and only restarts paging.
     */
    private fun getListData(){
        pageNo = 1
        viewModel.getComicClassPage(pageNo,pageSize,classType,serialize,sort,classId)
    }

    override fun initData() {
        super.initData()
        binding.root.findViewById<TextView>(R.id.tv_title)?.text = "分类"

        type = intent.getStringExtra("type")

        // Three columns; comics take one span each.
        binding.comicList.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false).apply {
            // every seventh slot holds a native ad spanning the full row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Positions 6, 13, 20, 27, and so on take all 3 spans. Each block of seven is
                    // therefore two rows of three comics followed by one full-width ad row.
                    return if (position % 7 == 6) 3 else 1
                }
            }
        }
        comicClassAdapter = ComicClassAdapter(this)
        binding.comicList.adapter = comicClassAdapter

        // The launch extra may preselect a class filter. Null or any other value leaves "全部".
        when(type){
            "danman" -> {
                binding.classDanmei.setTextColor(resources.getColor(R.color.text_selected))
                binding.classAll.setTextColor(resources.getColor(R.color.text_unselected))
                binding.classHanman.setTextColor(resources.getColor(R.color.text_unselected))
                classType = "耽美"
            }
            "hanman" -> {
                binding.classHanman.setTextColor(resources.getColor(R.color.text_selected))
                binding.classAll.setTextColor(resources.getColor(R.color.text_unselected))
                binding.classDanmei.setTextColor(resources.getColor(R.color.text_unselected))
                classType = "韩漫"
            }
        }

        binding.refreshHeader.setEnableLastTime(false)

        // Page loading begins only after this label request answers, because the label observer
        // issues the first page request.
        viewModel.getComicClass()
        // Requests the bottom banner, using the COMIC_CLASS_BOTTOM trigger.
        AdShowManager.showBannerAd(this, binding.bannerAdView, BannerAdStateDelegate(adsViewModel, AdTrigger.COMIC_CLASS_BOTTOM.value), App.isComicActive())
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver() {
        super.initObserver()
        viewModel.run {
            // Builds the labels before the first page request. That request uses whatever classId
            // is set at that point.
            comicClassResult.observe(this@ComicClassActivity){
                LogUtil.d(TAG,"getComicComicClassResult: $it")
                addLabel(it)
                viewModel.getComicClassPage(pageNo,pageSize,classType,serialize,sort,classId)
            }
            comicClassPageResult.observe(this@ComicClassActivity){
                LogUtil.d(TAG,"getComicComicClassPageResult: $it")
                // A page shorter than pageSize is treated as the last one, which stops further
                // load-more; a full page, as after a filter change, takes that back.
                binding.loadMoreFooter.setNoMoreData(it.list.size < pageSize)
                // The old size is captured before the adapter changes; it is needed for the
                // inserted range.
                val size = comicClassAdapter.comics.size
                val newList: MutableList<ComicData?> = it.list.toMutableList()
                // null entries mark the native ad slots of a full page
                if (it.list.size == pageSize) {
                    newList.add(6,null)
                    newList.add(13,null)
                    newList.add(20,null)
                }

                // Page 1 replaces everything and redraws. Later pages append and notify only the
                // new range.
                if (pageNo == 1){
                    comicClassAdapter.replaceComics(newList)
                    comicClassAdapter.notifyDataSetChanged()
                }else{
                    comicClassAdapter.addComics(newList)
                    // Example: 21 items already shown and a full page of 21 arrives, so 21 items
                    // are inserted starting at position 21.
                    comicClassAdapter.notifyItemRangeInserted(size,comicClassAdapter.comics.size - size)
                }
            }
        }
    }
}
