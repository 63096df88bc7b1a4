/*
 * Builds the bookshelf screen: a ViewPager2 holding two BookListFragment pages, collected then
 * history, with tab titles and an edit button. A page-change callback keeps selectedTab in step
 * with the pager, and the edit button uses it to toggle edit mode on the visible list.
 */
package com.garnolio.fj.ui.fragment.bookshelf

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewpager2.widget.ViewPager2
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.databinding.FragmentBookBinding
import com.garnolio.fj.ui.adapter.comic.ComicLabelViewPagerAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel

class BookFragment : BaseFragment<FragmentBookBinding, BaseViewModel>() {

    private val tag = "BookFragment"

    /**
     * Titles are matched to pages by position, so their order must follow the order in which the
     * pages are added.
     */
    private val tabTitles = listOf("收藏", "历史")

    private val fragments: ArrayList<BookListFragment> = arrayListOf()
    private val adsViewModel: AdsViewModel by lazy { App.getAdsViewModel() }

    override fun initData() {
        fragments.add(BookListFragment.newInstance(BookType.Collect))
        fragments.add(BookListFragment.newInstance(BookType.History))
        // The pages are children of this fragment, so they live and die with it.
        binding.viewPager.adapter = ComicLabelViewPagerAdapter(
            childFragmentManager,
            lifecycle,
            fragments
        )

        // 注册页面切换监听器
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectedTab = position
            }
        })

        // 取消 ViewPager2 状态保存
        binding.viewPager.isSaveEnabled = false

        // 附加 TabLayout 和 ViewPager2
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        binding.btnEdit.setOnClickListener {
            // After swiping to history, selectedTab is 1, so fragments[1], the History list,
            // toggles.
            fragments[selectedTab].toggleEditMode()
        }
    }

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentBookBinding {
        return FragmentBookBinding.inflate(inflater, container, false)
    }

    /**
     * Starts at 0, the collected page.
     */
    private var selectedTab = 0


    override fun initObserver() {

    }
}
