/*
 * Lets the user preview and choose a nameplate and an avatar frame. Two fragments in a ViewPager2
 * report each selection as an image URL through callbacks, and the activity loads it into the
 * preview icons. initData sets those callbacks, attaches tab titles, places a custom indicator
 * under the selected tab, opens the page given by the "page" extra and requests user info.
 * initObserver then fills the preview with the user's current frame, nameplate and nickname, and
 * shows errors as toasts.
 */
package com.garnolio.fj.ui.activity.mine

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.LoadingState
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.databinding.ActivityChangeDecorationBinding
import com.garnolio.fj.ui.adapter.comic.ComicLabelViewPagerAdapter
import com.garnolio.fj.ui.fragment.mine.SetAvatarFragment
import com.garnolio.fj.ui.fragment.mine.SetMedalFragment
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.mine.ChangeDecorationViewModel

class ChangeDecorationActivity :
    BaseActivity<ActivityChangeDecorationBinding, ChangeDecorationViewModel>() {
    private val TAG: String = "ChangeDecorationActivity"
    /**
     * Tab titles are read by position, so this list must match fragmentList in length and order.
     */
    private val tabs = listOf("专属铭牌", "专属头像框")
    private val setMedalFragment = SetMedalFragment()
    private val setAvatarFragment = SetAvatarFragment()
    private val fragmentList = mutableListOf<Fragment>()

    private val adsViewModel: AdsViewModel by lazy {
        App.getAdsViewModel()
    }

    override fun getViewBinding(): ActivityChangeDecorationBinding {
        return ActivityChangeDecorationBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<ChangeDecorationViewModel> {
        return ChangeDecorationViewModel::class.java
    }


    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Defaults to the first tab when the extra is absent. Out-of-range values leave the
        // indicator unmoved because of the bounds check in updateIndicatorPosition.
        val page = intent.getIntExtra("page", 0)
        setupWindowInsetsForTopBar()
        setMedalFragment.setOnSelectListener { next ->
            if (!TextUtils.isEmpty(next)) {
                GlideUtil.loadImage(this@ChangeDecorationActivity, next, binding.medalIcon)
            } else {
                // Resource 0 clears the view, so an empty selection shows no nameplate.
                binding.medalIcon.setImageResource(0)
            }
        }
        setAvatarFragment.onImageSelected = { next ->
            if (!TextUtils.isEmpty(next)) {
                GlideUtil.loadImage(this@ChangeDecorationActivity, next, binding.ivAvatarBox)
            } else {
                // An empty frame selection shows the default frame drawable only when the ad
                // module reports itself initialized. Otherwise the view is cleared.
                if (App.hasAnyModuleActive()) {
                    binding.ivAvatarBox.setImageResource(R.drawable.ic_default_avatar_box)
                } else {
                    binding.ivAvatarBox.setImageResource(0)
                }
            }
        }
        fragmentList.add(setMedalFragment)
        fragmentList.add(setAvatarFragment)

        binding.viewPager.adapter =
            ComicLabelViewPagerAdapter(supportFragmentManager, lifecycle, fragmentList)
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = tabs[position]
            }).attach()
        // Turns off the pager's own saved-state handling, so its state is not restored from a
        // saved instance.
        binding.viewPager.isSaveEnabled = false
        // Deferred until the tab layout has been laid out. Before that, tab views can still report
        // zero left and width.
        binding.tabLayout.post {
            updateIndicatorPosition(page)
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Keeps the indicator in step with both taps and pager swipes, since the mediator
                // syncs the selected tab with the pager.
                tab?.let { updateIndicatorPosition(it.position) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Changing the current item selects the matching tab, which runs the listener above and
        // moves the indicator as well.
        binding.viewPager.currentItem = page
        viewModel.fetchUserInfo()
    }

    // Centers the indicator below the tab at the given position.
    private fun updateIndicatorPosition(position: Int) {
        // Expects the TabLayout's first child to be the strip that holds the tab views. If it is
        // not a ViewGroup, the method does nothing.
        val tabStrip = binding.tabLayout.getChildAt(0) as? ViewGroup ?: return
        if (position >= tabStrip.childCount) return
        val tabView = tabStrip.getChildAt(position)
        val indicatorWidth = binding.indicator.width
        // Example: a tab at left 200 with width 300, under an indicator 60 wide, gives 200 + (300
        // − 60) / 2 = 320.
        val leftMargin = tabView.left + (tabView.width - indicatorWidth) / 2
        // This cast requires the indicator's parent to be a FrameLayout. Reassigning the params
        // triggers a new layout.
        val params = binding.indicator.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = leftMargin
        binding.indicator.layoutParams = params
    }

    override fun initObserver() {
        viewModel.userInfo.observe(this@ChangeDecorationActivity) { userInfoResult ->
            LogUtil.d(TAG, "userInfoResult: $userInfoResult")
            // Uses the same fallback rule as the frame-selection callback in initData.
            if (!TextUtils.isEmpty(userInfoResult.headImgAssetImg)) {
                GlideUtil.loadImage(
                    this@ChangeDecorationActivity, userInfoResult.headImgAssetImg,
                    binding.ivAvatarBox
                )
            } else {
                if (App.hasAnyModuleActive()) {
                    binding.ivAvatarBox.setImageResource(R.drawable.ic_default_avatar_box)
                } else {
                    binding.ivAvatarBox.setImageResource(0)
                }
            }
            // The nameplate is loaded with no empty check, unlike the avatar frame above.
            GlideUtil.loadImage(
                this@ChangeDecorationActivity,
                userInfoResult.nameplateAssetImg, binding.medalIcon
            )

            binding.nickname.text = userInfoResult.nickname
        }
        viewModel.errorState.observe(this@ChangeDecorationActivity) { it ->
            ToastUtil.showMessage(it)
        }
        viewModel.loadingState.observe(this@ChangeDecorationActivity) { it ->
            when (it) {
                LoadingState.Loading -> {}
                LoadingState.Success -> {}
                LoadingState.Error -> {}
            }
        }
    }

}
