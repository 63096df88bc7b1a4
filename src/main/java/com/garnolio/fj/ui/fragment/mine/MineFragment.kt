/*
 * The mine tab: the user from the server (nickname, avatar frame, medal, the expiry of each active
 * membership), the comics read lately, and rows to the VIP tab, the orders, the profile, the
 * decorations, the phone and the settings. It reloads whenever it is shown again, so changes made
 * in those screens show on return.
 */
package com.garnolio.fj.ui.fragment.mine

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.TimeUtil
import com.garnolio.fj.data.model.remote.ComicBookshelfItem
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.databinding.FragmentMineBinding
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.comic.ComicDetailsActivity
import com.garnolio.fj.ui.activity.mine.BindPhoneActivity
import com.garnolio.fj.ui.activity.mine.ChangeDecorationActivity
import com.garnolio.fj.ui.activity.mine.ChangeNameActivity
import com.garnolio.fj.ui.activity.mine.OrderActivity
import com.garnolio.fj.ui.activity.mine.SettingActivity
import com.garnolio.fj.ui.activity.mine.UnbindPhoneActivity
import com.garnolio.fj.ui.adapter.mine.MineHistoryAdapter
import com.garnolio.fj.viewmodel.book.BookListViewModel
import com.garnolio.fj.viewmodel.mine.MineViewModel

class MineFragment : BaseFragment<FragmentMineBinding, MineViewModel>() {

    private var historyAdapter: MineHistoryAdapter? = null

    /** The reading history is the bookshelf's history list, first page. */
    private val historyViewModel by lazy { ViewModelProvider(this)[BookListViewModel::class.java] }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMineBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = MineViewModel::class.java

    override fun initData() {
        historyAdapter = MineHistoryAdapter(mContext)
        historyAdapter?.setItemClickListener(object : MineHistoryAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, data: ComicBookshelfItem?) {
                startActivity(
                    Intent(mContext, ComicDetailsActivity::class.java)
                        .putExtra("id", data?.id)
                        .putExtra("clickSource", "我的")
                )
            }
        })
        binding.rvHistory.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding.rvHistory.adapter = historyAdapter
    }

    override fun initObserver() {
        viewModel.userInfoResult().observe(viewLifecycleOwner) { showUser(it) }
        historyViewModel.bookshelfResult.observe(viewLifecycleOwner) {
            historyAdapter?.setData(it)
            historyAdapter?.notifyDataSetChanged()
        }
    }

    override fun initClick() {
        binding.vipItem.setOnClickListener { (activity as? MainActivity)?.goVip() }
        binding.orderItem.setOnClickListener { open(OrderActivity::class.java) }
        binding.profileItem.setOnClickListener { open(ChangeNameActivity::class.java) }
        binding.decorationItem.setOnClickListener { open(ChangeDecorationActivity::class.java) }
        binding.phoneItem.setOnClickListener {
            // A bound phone can only be unbound, as on the profile screen.
            if (App.instance.userInfo.phone.isNullOrEmpty()) {
                open(BindPhoneActivity::class.java)
            } else {
                open(UnbindPhoneActivity::class.java)
            }
        }
        binding.settingItem.setOnClickListener { open(SettingActivity::class.java) }
    }

    override fun onResume() {
        super.onResume()
        reload()
    }

    /** The main screen hides and shows its tabs, so coming back to this tab is a show. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) reload()
    }

    private fun reload() {
        viewModel.getUserInfo()
        historyViewModel.loadBookshelf(1, HISTORY_SIZE)
    }

    private fun open(screen: Class<*>) = startActivity(Intent(mContext, screen))

    private fun showUser(info: UserInfoData) {
        binding.tvNickname.text = info.nickname
        // The same frame rule as the decoration screen: the default frame is for members only.
        if (!info.headImgAssetImg.isNullOrEmpty()) {
            GlideUtil.loadImage(mContext, info.headImgAssetImg, binding.ivAvatarBox)
        } else if (App.hasAnyModuleActive()) {
            binding.ivAvatarBox.setImageResource(R.drawable.ic_default_avatar_box)
        } else {
            binding.ivAvatarBox.setImageResource(0)
        }
        if (!info.nameplateAssetImg.isNullOrEmpty()) {
            GlideUtil.loadImage(mContext, info.nameplateAssetImg, binding.ivMedal)
        } else {
            binding.ivMedal.setImageResource(0)
        }
        val now = System.currentTimeMillis()
        binding.tvExpiry.text = listOf(
            "漫画" to info.comicModuleExpiry,
            "小说" to info.novelModuleExpiry,
            "短剧" to info.dramaModuleExpiry,
        ).filter { TimeUtil.getDate(it.second) > now }
            .joinToString("\n") { "${it.first}会员到期：${TimeUtil.formatDateTimeToDate(it.second)}" }
            .ifEmpty { "未开通会员" }
        binding.tvPhone.text = info.phone?.takeIf { it.isNotEmpty() } ?: "未绑定"
    }

    companion object {
        private const val HISTORY_SIZE = 12
    }
}
