/*
 * Shows one list of comics, either collected titles or reading history, chosen by a type argument,
 * above a grid of recommended comics and two ad slots. initData picks one of two adapters for that
 * type, wires refresh, paging, select-all and delete controls, and then requests the first page.
 * initObserver receives the view model results: the shared `page` counter decides whether a result
 * replaces the list or is appended to it, and a successful delete triggers a reload. The edit bar,
 * select flags and delete dialog act only on the adapter that matches `bookType`.
 */
package com.garnolio.fj.ui.fragment.bookshelf

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.base.LoadingState
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.model.remote.ComicBookshelfItem
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.databinding.FragmentBookListBinding
import com.garnolio.fj.dialog.TipDialog
import com.garnolio.fj.ui.activity.comic.ComicDetailsActivity
import com.garnolio.fj.ui.adapter.comic.CollectAdapter
import com.garnolio.fj.ui.adapter.comic.ComicContentAdapter
import com.garnolio.fj.ui.adapter.mine.BookshelfAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.book.BookListViewModel
import java.io.Serializable

class BookListFragment : BaseFragment<FragmentBookListBinding, BookListViewModel>() {

    /**
     * Reads the type name from the arguments on first access and defaults to Collect when none was
     * set. `valueOf` throws if the stored name matches no BookType constant, so `newInstance`
     * stores `type.name` to keep the two in step.
     */
    val bookType: BookType by lazy { (arguments?.getString(ARG_TYPE) ?: BookType.Collect.name).let { BookType.valueOf(it) } }

    /**
     * Only one of `bookshelfAdapter` and `collectAdapter` is created, based on `bookType`. The
     * other stays null, so every call on them uses `?.` and is skipped for the inactive type.
     */
    private var bookshelfAdapter: BookshelfAdapter? = null
    private lateinit var comicContentAdapter: ComicContentAdapter
    private var collectAdapter: CollectAdapter? = null
    private val TAG = "BookListFragment"
    private var selectedIndex = 0
    private var allSelected = false
    private var editMode = false
    /**
     * Holds the last page requested. Refresh resets it to 1 and load-more increments it. The
     * observers read it to choose between replacing and appending, so it must be updated before
     * the matching load call.
     */
    var page = 1
    val PAGE_SIZE = 12

    /**
     * Obtained lazily from `App`, so the ads view model is first fetched when the ad
     * callbacks are built at the end of initData.
     */
    private val adsViewModel: AdsViewModel by lazy { App.getAdsViewModel() }

    override fun getViewModelClass(): Class<BookListViewModel> = BookListViewModel::class.java

    override fun getViewBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): FragmentBookListBinding {
        return FragmentBookListBinding.inflate(inflater, group, false)
    }

    override fun initData() {
        // 根据类型设置适配器
        when (bookType) {
            BookType.Collect -> {
                binding.tvDelete.text = "删除收藏"
                collectAdapter = CollectAdapter(mContext)
                binding.rvBookList.layoutManager = GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
                binding.rvBookList.adapter = collectAdapter
            }
            else -> {
                binding.tvDelete.text = "删除历史"
                bookshelfAdapter = BookshelfAdapter(mContext)
                binding.rvBookList.layoutManager = GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
                binding.rvBookList.adapter = bookshelfAdapter
            }
        }

        // 设置推荐内容适配器
        comicContentAdapter = ComicContentAdapter(mContext)
        binding.rvRecommend.layoutManager = GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
        binding.rvRecommend.adapter = comicContentAdapter

        // 设置刷新监听器
        binding.refreshLayout.setOnRefreshListener {
            // Resetting to 1 before loading makes the observer replace the adapter data instead of
            // appending to it.
            page = 1
            if (bookType == BookType.Collect) {
                viewModel.loadCollect(page, PAGE_SIZE)
            } else {
                viewModel.loadBookshelf(page, PAGE_SIZE)
            }
            // The refresh indicator is closed as soon as the request is issued, not when its
            // result arrives.
            it.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            page++
            if (bookType == BookType.Collect) {
                viewModel.loadCollect(page, PAGE_SIZE)
            } else {
                viewModel.loadBookshelf(page, PAGE_SIZE)
            }
            it.finishLoadMore()
        }

        // 设置点击监听
        bookshelfAdapter?.setItemClickListener(object : BookshelfAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, item: ComicBookshelfItem?) {
                val source = if (bookType == BookType.Collect) "书架" else "历史"
                // A null item or id is reported as "0".
                viewModel.reportClick(item?.id ?: "0", source)
            }
        })
        collectAdapter?.setOnItemClickListener(object : CollectAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val source = if (bookType == BookType.Collect) "书架" else "历史"
                // The item is looked up by position in the adapter's current data, so the position
                // must still be valid when the click is delivered.
                viewModel.reportClick(collectAdapter?.data?.get(position)?.id ?: "0", source)
            }
        })
        comicContentAdapter.listener = object : ComicContentAdapter.ComicContentListener {
            override fun onItemClick(view: View, position: Int, data: ComicData?) {
                viewModel.reportClick(data?.id ?: "0", "推荐")
            }
        }

        // 设置全选按钮
        binding.llSelectAll.setOnClickListener {
            // Counts the selected items to resync `allSelected` with the items before toggling. If
            // nothing is selected, the flag becomes false. If every item is selected, it becomes
            // true. A partial selection keeps the previous value. Example: with 3 items all
            // selected, count is 3, the flag is true, and the branch below clears all three. With
            // 1 of 3 selected and the flag false, all three become selected.
            var count = 0
            if (bookType == BookType.Collect) {
                collectAdapter?.data?.let { d -> d.forEach { if (it.select) count++ } }
            } else {
                bookshelfAdapter?.getData()?.list?.let { d -> d.forEach { if (it.select == true) count++ } }
            }
            if (count == 0) {
                allSelected = false
            } else if (bookType == BookType.Collect) {
                if (count == collectAdapter?.data?.size) allSelected = true
            } else {
                if (count == bookshelfAdapter?.getData()?.list?.size) allSelected = true
            }

            // The button acts as a toggle. Its icon, colour and label are switched together with
            // every item's `select` flag, so the UI matches the data after `notifyDataSetChanged`.
            if (!allSelected) {
                allSelected = true
                binding.ivSelectAll.setImageResource(R.drawable.ic_select_checked)
                binding.tvSelectAll.setTextColor(resources.getColor(R.color.color_select_checked))
                binding.tvSelectAll.text = "取消全选"
                if (bookType == BookType.Collect) {
                    collectAdapter?.data?.forEach { it.select = true }
                } else {
                    bookshelfAdapter?.getData()?.list?.forEach { it.select = true }
                }
            } else {
                allSelected = false
                binding.ivSelectAll.setImageResource(R.drawable.ic_select_normal)
                binding.tvSelectAll.setTextColor(resources.getColor(R.color.color_select_normal))
                binding.tvSelectAll.text = "全选"
                if (bookType == BookType.Collect) {
                    collectAdapter?.data?.forEach { it.select = false }
                } else {
                    bookshelfAdapter?.getData()?.list?.forEach { it.select = false }
                }
            }

            if (bookType == BookType.Collect) {
                collectAdapter?.notifyDataSetChanged()
            } else {
                bookshelfAdapter?.notifyDataSetChanged()
            }
        }

        // 设置删除按钮
        binding.llDelete.setOnClickListener {
            showDeleteDialog()
        }

        // 加载数据
        if (bookType == BookType.Collect) {
            // The first load uses `page`, which starts at 1, so the observer replaces the data.
            viewModel.loadCollect(page, PAGE_SIZE)
        } else {
            viewModel.loadBookshelf(page, PAGE_SIZE)
        }
        // Recommendations are requested independently of the list type and fill `rvRecommend`
        // through `comicContentResult`.
        viewModel.loadRecommend("0")

        // 广告初始化
        AdShowManager.showNativeAd(
            requireActivity(),
            binding.nativeAdView,
            NativeAdCallback(adsViewModel, AdTrigger.COMIC_HISTORY_NATIVE.value),
            App.isComicActive(),
        )
        // Both ad slots receive `isComicActive()` from `App` along with their own trigger
        // values, COMIC_HISTORY_NATIVE and COMIC_HISTORY_BOTTOM.
        AdShowManager.showBannerAd(
            requireActivity(),
            binding.bannerAdView,
            BannerAdCallback(adsViewModel, AdTrigger.COMIC_HISTORY_BOTTOM.value),
            App.isComicActive(),
        )
    }

    override fun initObserver() {
        // On page 1 the whole result replaces the adapter data. On later pages only `appendData`
        // adds to it. `updateEmptyState` then sets the empty view again from the merged list.
        viewModel.bookshelfResult.observe(this) {
            LogUtil.d(TAG, "comicBookshelfResult: $it")
            if (page == 1) {
                bookshelfAdapter?.setData(it)
                bookshelfAdapter?.notifyDataSetChanged()
                bookshelfAdapter?.getData()?.list?.let { list ->
                    binding.emptyView.visibility = if (list.size > 0) View.GONE else View.VISIBLE
                }
            } else {
                bookshelfAdapter?.appendData(it)
                bookshelfAdapter?.notifyDataSetChanged()
            }
            updateEmptyState()
        }

        // Mirrors the bookshelf observer, but takes `it.list`, and later pages go through
        // `addData`.
        viewModel.collectResult.observe(this) {
            LogUtil.d(TAG, "findComicCollectResult: $it")
            if (page == 1) {
                collectAdapter?.setData(it.list)
                collectAdapter?.notifyDataSetChanged()
                collectAdapter?.data?.let { list ->
                    binding.emptyView.visibility = if (list.size > 0) View.GONE else View.VISIBLE
                }
            } else {
                collectAdapter?.addData(it.list)
                collectAdapter?.notifyDataSetChanged()
            }
            updateEmptyState()
        }

        viewModel.detailsResult.observe(this) {
            LogUtil.d(TAG, "comicDetailsResult: $it")
            // A null id is skipped by the type dispatch below, because null matches none of the
            // `is` branches. In that case the details screen starts without an "id" extra.
            val extras = arrayOf<Pair<String, Any?>>("id" to it.comicInfo?.id, "clickSource" to "书架")
            val intent = Intent(mContext, ComicDetailsActivity::class.java)
            for ((key, value) in extras) {
                // Picks the `putExtra` overload from the runtime type of each value. Values of any
                // other type are dropped silently.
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

        viewModel.comicContentResult.observe(this) {
            // The recommendation adapter always gets the full list. It is never appended to.
            comicContentAdapter.setComics(it)
            comicContentAdapter.notifyDataSetChanged()
        }

        viewModel.deleteCollectResult.observe(this) {
            LogUtil.d(TAG, "deleteComicCollectResult: $it")
            // The delete-collect result is compared as the text "true", unlike the shelf result,
            // which is a Boolean.
            if (it == "true") {
                // Reloads from page 1, so the collect observer replaces the list rather than
                // appending a page that still holds the deleted items.
                page = 1
                viewModel.loadCollect(page, PAGE_SIZE)
            }
        }

        viewModel.deleteShelfResult.observe(this) {
            LogUtil.d(TAG, "delComicShelfResult: $it")
            if (it) {
                // Reloads the bookshelf from page 1, as the collect reload does.
                page = 1
                viewModel.loadBookshelf(page, PAGE_SIZE)
            }
        }

        viewModel.errorState.observe(this) {
            ToastUtil.showMessage(it)
        }
        viewModel.loadingState.observe(this) { state ->
            when (state) {
                LoadingState.Loading -> {
                }
                LoadingState.Success -> {
                }
                LoadingState.Error -> {
                }
            }
        }
    }

    /**
     * Shows the empty view only when the active adapter's list exists and has no items. A null
     * list leaves the view hidden.
     */
    fun updateEmptyState() {
        val isEmpty = if (bookType == BookType.Collect) {
            collectAdapter?.data?.isEmpty() == true
        } else {
            bookshelfAdapter?.getData()?.list?.isEmpty() == true
        }
        binding.emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * Flips edit mode and shows or hides the select-all and delete bar. The flag is passed to the
     * active adapter, which redraws all rows.
     */
    fun toggleEditMode() {
        editMode = !editMode
        binding.llEdit.visibility = if (editMode) View.VISIBLE else View.GONE
        if (bookType == BookType.Collect) {
            collectAdapter?.editMode = editMode
            collectAdapter?.notifyDataSetChanged()
        } else {
            bookshelfAdapter?.setEditMode(editMode)
            bookshelfAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Work happens only when `sure()` is confirmed. `close()` leaves selection and edit mode
     * unchanged.
     */
    private fun showDeleteDialog() {
    val msg = if (bookType == BookType.Collect) "是否删除收藏" else "是否删除历史记录"
    val dialog = TipDialog(mContext, "警告", msg)
    dialog.setListener(object : TipDialog.ConfirmListener {
        override fun sure() {
            // Collects ids in list order from items whose `select` flag is true. Null ids are kept
            // as null entries.
            val idList = arrayListOf<String?>()
            if (bookType == BookType.Collect) {
                // The `!!` throws if `collectAdapter` is null. That cannot happen for the Collect
                // type, because initData creates it for that branch.
                collectAdapter!!.data.let { data ->
                    for (i in 0 until data.size) {
                        val item = collectAdapter?.data?.get(i)
                        if (item?.select == true) {
                            idList.add(collectAdapter?.data?.get(i)?.id)
                        }
                    }
                }
                selectedIndex = -1
                // Collect deletion receives the list's `toString()` text, for example "[12, 34]"
                // for two selected ids. Shelf deletion below receives the list itself.
                viewModel.deleteCollect(idList.toString())
            } else {
                // `bookshelfAdapter` and its `data` must both be non-null here, or the `!!`
                // throws. `data` is set only after the first bookshelf result arrives.
                bookshelfAdapter!!.getData()!!.list.let { data ->
                    for (i in 0 until data.size) {
                        val item = bookshelfAdapter?.getData()?.list?.get(i)
                        if (item?.select == true) {
                            // History items are deleted by `shelfId`, not by the `id` that is used
                            // for click reporting.
                            idList.add(bookshelfAdapter?.getData()?.list?.get(i)?.shelfId)
                        }
                    }
                }
                selectedIndex = -1
                viewModel.deleteShelf(idList)
            }
            // Toggling here flips edit mode off, assuming the dialog was opened from edit mode.
            // This hides the bar before the delete result triggers a reload.
            toggleEditMode()
        }

        override fun close() {}
    })
    dialog.show()
}
companion object {
    const val ARG_TYPE = "arg_type"

    /**
     * Stores the enum's name so the `bookType` lookup can rebuild the same BookType with
     * `valueOf`.
     */
    fun newInstance(type: BookType): BookListFragment {
        val fragment = BookListFragment()
        val bundle = Bundle()
        bundle.putString(ARG_TYPE, type.name)
        fragment.arguments = bundle
        return fragment
    }
}
}
