/*
 * Runs the comic search screen: it validates typed or label-picked keywords, records searches
 * through ComicSearchViewModel and lists results in a RecyclerView that opens the detail screen on
 * tap. Every search first asks AdShowManager for an interstitial; if the comic module is inactive,
 * the search is recorded only after a rewarded ad, and a VIP dialog may follow. Results, ranking
 * labels and the VIP mask are driven by two LiveData observers. searchAdapter is created in
 * initData, so initData must run before initClick and initObserver touch it, or the lateinit
 * access throws.
 */
package com.garnolio.fj.ui.activity.comic

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.App
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.ad.adaction.IntersAdStateDelegate
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.data.model.remote.SearchHotListData
import com.garnolio.fj.databinding.ActivityComicSearchBinding
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.adapter.comic.SearchAdapter
import com.garnolio.fj.viewmodel.comic.ComicSearchViewModel
import appconfig.ConfigManager
import dialog.AdsDialog
import dialog.VipMaskDialog
import java.io.Serializable
import java.util.Collections

class ComicSearchActivity : BaseActivity<ActivityComicSearchBinding, ComicSearchViewModel>() {

    private val TAG = "ComicSearchActivity"

    /**
     * Resolved from App on first use and then reused by every banner, interstitial and
     * reward listener in this screen.
     */
    private val adsViewModel by lazy {
        App.getAdsViewModel()
    }

    private lateinit var searchAdapter: SearchAdapter

    /**
     * Set to true by a hot-label tap and to false by a ranking-label tap; typed searches leave it
     * unchanged, so it keeps the value of the last label tap. The result observer reads it to
     * decide whether an empty result triggers the VIP dialog.
     */
    private var isSpecialSearch = false

    override fun getViewBinding(): ActivityComicSearchBinding {
        return ActivityComicSearchBinding.inflate(layoutInflater)
    }

    /**
     * 销毁广告
     */
    private fun destroyAds() {
        // Called right after each accepted search, so the bottom banner is cleared once the user
        // starts searching.
        binding.bannerAdView.removeAllViews()
    }

    private fun initAds() {
        AdShowManager.showBannerAd(this, binding.bannerAdView, object : BannerAdStateDelegate(adsViewModel, AdTrigger.COMIC_SEARCH_BOTTOM.value) {}, App.isComicActive())
    }

    /**
     * 设置背景显示 图片/列表
     */
    private fun setBg() {
        // Shows the empty view only when the adapter holds no items; it reads the adapter's list,
        // so it must run after replaceItems.
        if (searchAdapter.items.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
    }

    private fun startSearch(keyword: String) {
        // The interstitial is requested on every search, before the module check, so users with
        // the module active and without it both go through it.
        AdShowManager.showIntersAd(this, object : IntersAdStateDelegate(adsViewModel, AdTrigger.COMIC_SEARCH.value) {}, App.isComicActive())
        // With the module active the search is recorded at once; otherwise it waits for
        // showAdsDialog and a completed rewarded ad.
        if (App.isComicActive()) {
            viewModel.recordSearch(keyword)
        } else {
            showAdsDialog(keyword)
        }
    }

    override fun getViewModelClass(): Class<ComicSearchViewModel> {
        return ComicSearchViewModel::class.java
    }

    override fun initClick() {
        super.initClick()
        binding.searchButton.setOnClickListener {
            LogUtil.d(TAG, "search: ${binding.searchEditText.text}")
            // Trimming drops every character at or below a space, including control characters,
            // before the length check.
            val keyword = binding.searchEditText.text.toString().trim { it <= ' ' }
            // Only keywords of two or more characters pass, so "  a " trims to "a" (length 1) and
            // shows the toast instead.
            if (keyword.isNotEmpty() && keyword.length > 1) {
                startSearch(keyword = keyword)
                destroyAds()
            } else {
                Toast.makeText(this, "请输入至少两个关键字", Toast.LENGTH_SHORT).show()
            }
        }

        searchAdapter.setOnItemClickListener(object : SearchAdapter.OnSearchItemClickListener {
            override fun onItemClick(view: View, position: Int, bean: ComicData) {
                // Each pair becomes an intent extra below; a value that is null or of none of the
                // listed types is skipped without error.
                val pairs = arrayOf<Pair<String, Any?>>("id" to bean.id, "clickSource" to "搜索")
                val intent = Intent(this@ComicSearchActivity, ComicDetailsActivity::class.java)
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
        })
    }

    override fun initData() {
        super.initData()
        binding.titleBar.titleText.text = "搜索"

        searchAdapter = SearchAdapter(this)
        binding.recyclerView.adapter = searchAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        binding.searchEditText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.searchEditText.inputType = InputType.TYPE_CLASS_TEXT
        // Handles the keyboard's search key so it behaves like the search button.
        binding.searchEditText.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                // Returning false for other actions leaves them to the default editor handling.
                return@setOnEditorActionListener false
            }
            LogUtil.d(TAG, "searchEt: ${binding.searchEditText.text}")
            // 隐藏软件盘
            val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(binding.searchEditText.windowToken, 0)

            val keyword = binding.searchEditText.text.toString().trim { it <= ' ' }
            // 校验参数
            if (keyword.isNotEmpty() && keyword.length > 1) {
                startSearch(keyword = keyword)

                destroyAds()
            } else {
                Toast.makeText(this, "请输入至少两个关键字", Toast.LENGTH_SHORT).show()
            }
            // The event is consumed even when the keyword was rejected, so the keyboard action
            // does not fall through.
            true
        }

        initAds()
        // Called after initAds, which has already started the banner on its own.
        viewModel.loadSearchRanking()

        // Fixed hot keywords, each paired with a number, shown as tappable labels.
        val hotKeyword = mutableListOf<SearchHotListData>()
        hotKeyword.add(SearchHotListData("木瓜黄", 1))
        hotKeyword.add(SearchHotListData("水千丞", 2))
        hotKeyword.add(SearchHotListData("巫哲", 3))
        hotKeyword.add(SearchHotListData("北南", 4))
        hotKeyword.add(SearchHotListData("乐可", 5))
        hotKeyword.add(SearchHotListData("董卓", 6))

        // The lambda's last expression, the keyword, is handed back to setLabels for each label.
        binding.hotLabels.setLabels(hotKeyword) { view: TextView, _: Int, data: SearchHotListData ->
            view.setOnClickListener {
                // Marks this as a hot-keyword search so an empty result can open the VIP dialog.
                isSpecialSearch = true
                // Filling the edit text keeps the field in line with the label that was tapped.
                binding.searchEditText.setText(data.searchKeyword)
                viewModel.trackEvent(
                    "comicProductComicHotSearchClick",
                    "other",
                    "userInto",
                    "搜索页",
                    "搜索",
                    "",
                    "",
                    "搜索页",
                    ""
                )
                startSearch(keyword = data.searchKeyword)

                destroyAds()
            }
            data.searchKeyword
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver() {
        super.initObserver()
        // Rebuilds the ranking labels each time the ranking list changes.
        viewModel.searchRankingResult.observe(this) { result: MutableList<SearchHotListData>? ->
            LogUtil.d(TAG, "homeSearchRankingResult: $result")

            // 根据数量排序
            Collections.sort(
                result
            ) { o1: SearchHotListData, o2: SearchHotListData -> o2.searchCount.compareTo(o1.searchCount) }

            // Sorted descending by searchCount first, so counts 3, 10, 7 are laid out as 10, 7, 3.
            binding.rankingLabels.setLabels(result) { view: TextView, _: Int, data: SearchHotListData ->
                view.setOnClickListener {
                    // Ranking taps never open the VIP dialog on an empty result.
                    isSpecialSearch = false
                    binding.searchEditText.setText(data.searchKeyword)
                    startSearch(keyword = data.searchKeyword)

                    destroyAds()
                }
                data.searchKeyword
            }
        }

        // Each result list makes the list visible and hides both the ad layout and the VIP mask,
        // undoing any earlier mask.
        viewModel.comicSearchResult.observe(this) { result: MutableList<ComicData>? ->
            LogUtil.d(TAG, "homeComicSearchResult: $result")
            binding.recyclerView.visibility = View.VISIBLE
            binding.adsLayout.visibility = View.GONE
            binding.vipMaskLayout.visibility = View.GONE

            // The list is replaced whole and the full adapter is redrawn, which is why
            // NotifyDataSetChanged is suppressed.
            searchAdapter.replaceItems(result!!)
            searchAdapter.notifyDataSetChanged()

            setBg()

            // 热门关键字搜索无结果且未开通时, 提示开通VIP
            if (isSpecialSearch && result.isEmpty() && !App.hasAnyModuleActive()) {
                val dialog = VipMaskDialog(this)
                // Closing the dialog swaps the list and empty view for the ad layout and mask; the
                // next result callback reverses this.
                dialog.setOnCloseListener {
                    viewModel.trackEvent(
                        "comicSearchVipMaskClose",
                        "other",
                        "userInto",
                        "广告页",
                        "ad-广告",
                        "",
                        "",
                        "启动页",
                        ""
                    )
                    // 展示广告和底部蒙层
                    binding.adsLayout.visibility = View.VISIBLE
                    // 需要展示banner一套蒙层。和广告一致
                    binding.vipMaskLayout.visibility = View.VISIBLE

                    binding.recyclerView.visibility = View.GONE
                    binding.emptyView.visibility = View.GONE
                }
                // Sets MainActivity.isGoVip before starting MainActivity and then finishes this
                // screen.
                dialog.setOnVipListener {
                    viewModel.trackEvent(
                        "comicSearchVipMaskClick",
                        "other",
                        "userInto",
                        "广告页",
                        "ad-广告",
                        "",
                        "",
                        "启动页",
                        ""
                    )
                    MainActivity.isGoVip = true
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
                dialog.show()
            }
        }
    }

    fun showAdsDialog(txt: String) {
        // searchBool picks the mode: when false the dialog offers a rewarded ad that unlocks one
        // search; when true it only offers the VIP route, and the second button just cancels.
        val flag = ConfigManager.getSystemInfo()!!.system!!.searchBool
        val buttonTxt = if (!flag)  "看广告"  else "取消"
        val contentTxt = if (!flag) "看一则广告完成一次搜索\n开通VIP永久解锁搜索功能" else "开通VIP永久解锁搜索功能"
        val dialog = AdsDialog(this, "提示", contentTxt, "开通会员", buttonTxt)
        dialog.setListener(object : AdsDialog.Listener {
            // Closing the dialog does nothing, so the search is dropped.
            override fun close() {

            }

            override fun look() {
                // With searchBool true this button is labelled cancel, so no ad is shown.
                if (!flag) {
                    AdShowManager.showRewardAd(this@ComicSearchActivity, object : RewardAdStateDelegate(
                        adsViewModel,
                        AdTrigger.COMIC_SEARCH_UNLOCK.value,
                        isPreload = false,
                        retryCount = -1,
                        dialog = loadingDialog
                    ) {
                        // 观看广告成功标识
                        var isComplete = false

                        // The search is recorded only when the ad closes after a verified reward,
                        // so closing early records nothing.
                        override fun onAdClose(adEcpmInfo: AdEcpmInfo?, viewName: String?) {
                            super.onAdClose(adEcpmInfo, viewName)
                            if (isComplete) {
                                this@ComicSearchActivity.viewModel.recordSearch(txt)
                            }
                        }

                        override fun onReward(
                            adEcpmInfo: AdEcpmInfo?,
                            rewardType: String?,
                            rewardVerify: Boolean,
                            verifyReward: Int,
                            customData: Bundle?
                        ) {
                            super.onReward(
                                adEcpmInfo,
                                rewardType,
                                rewardVerify,
                                verifyReward,
                                customData
                            )
                            // Only a verified reward marks the view as complete; onAdClose reads
                            // this flag afterwards.
                            if (rewardVerify) {
                                isComplete = true
                            }
                        }
                    }, App.isComicActive())

                }
            }

            // Sets MainActivity.isGoVip and opens MainActivity; unlike the VIP-mask path, this
            // activity stays open behind it.
            override fun sure() {
                MainActivity.isGoVip = true
                startActivity(Intent(this@ComicSearchActivity, MainActivity::class.java))
            }

        })
        dialog.show()
    }

}
