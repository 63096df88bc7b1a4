/*
 * Builds the VIP screen inside one scroll view. It sets up several lists: the headline and extra
 * price cards, a bottom price strip, a three-column member comic grid and a vertical announcement
 * ticker, plus four child fragments switched by tabs. It then asks VipViewModel for user info,
 * prices, comics and recharge messages. The LiveData observers registered in initObserver receive
 * the results, fill the adapters and switch between the member and non-member layouts. Every
 * purchase path ends in openVipPay, which reports an event and starts VIPPayActivity for a result.
 * The announcement ticker runs on the main-thread handler from onResume until onPause or
 * onDestroyView, and the blur helpers keep their on/off state in the view tag.
 */
package com.garnolio.fj.ui.fragment.vip

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.RenderEffect
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.TimeUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.model.remote.MemberComicListData
import com.garnolio.fj.data.model.remote.VIPCenterListData
import com.garnolio.fj.databinding.FragmentVipBinding
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.WebActivity
import com.garnolio.fj.ui.activity.comic.ComicDetailsActivity
import com.garnolio.fj.ui.activity.mine.ChangeDecorationActivity
import com.garnolio.fj.ui.activity.mine.VIPPayActivity
import com.garnolio.fj.ui.activity.vip.ComicOutActivity
import com.garnolio.fj.ui.activity.vip.ExclusiveWallActivity
import com.garnolio.fj.ui.activity.vip.MemberComicClassActivity
import com.garnolio.fj.ui.adapter.vip.AnnouncementAdapter
import com.garnolio.fj.ui.adapter.vip.BottomVipAdapter
import com.garnolio.fj.ui.adapter.vip.MemberComicAdapter
import com.garnolio.fj.ui.adapter.vip.OtherVipAdapter
import com.garnolio.fj.ui.adapter.vip.VipAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.vip.VipViewModel
import appconfig.ConfigManager

/**
 * Gets its layout from getViewBinding and its VipViewModel from getViewModelClass. The base class
 * drives initData and initObserver, and this class fills them in.
 */
class VipFragment : BaseFragment<FragmentVipBinding, VipViewModel>(), View.OnClickListener {
    private val TAG: String = "VipFragment"

    /**
     * Request code passed with startActivityForResult when VIPPayActivity is launched from
     * openVipPay.
     */
    val payRequestCode: Int = 92

    /**
     * Request code passed with startActivityForResult when the customer service link is opened
     * with jump type 1.
     */
    val complaintRequestCode: Int = 90

    private var vipAdapter: VipAdapter? = null
    private var bottomVipAdapter: BottomVipAdapter? = null
    private lateinit var otherVipAdapter: OtherVipAdapter
    private lateinit var memberComicAdapter: MemberComicAdapter
    /**
     * Holds the current announcement ticker task so onPause, onDestroyView and a repeated
     * startAutoScroll can remove it from the handler before it posts itself again.
     */
    private var autoScrollRunnable: Runnable? = null
    private lateinit var announcementAdapter: AnnouncementAdapter
    /**
     * Written by switchTab and read by the decoration "more" button to pick which screen to open.
     * Tab 3 has no branch there because switchTab hides that button for tab 3.
     */
    private var currentTab = 0 // 0=专属墙，1=头像，2=勋章，3=礼盒

    /**
     * All four tab fragments are created once with the parent and are also called directly on
     * refresh, resume and re-show, so they must exist before their views are attached.
     */
    private var giftFragment: GiftFragment = GiftFragment()
    private var medalFragment: MedalFragment = MedalFragment()
    private var avatarFragment: AvatarFragment = AvatarFragment()
    private var wallFragment: WallFragment = WallFragment()
    /**
     * The headline price item, set from element 0 of each price list result and used by
     * btnOpenVip. Until the first result arrives it is a default-constructed item.
     */
    private var currentVipItem: VIPCenterListData = VIPCenterListData()
    /**
     * The item the bottom pay panel will buy. It starts as element 0 of each price list and is
     * replaced when the user taps a card in the bottom strip.
     */
    private var selectedVipItem: VIPCenterListData? = VIPCenterListData()
    /**
     * A full copy of the price list, taken before element 0 is removed for the headline, so the
     * bottom strip still lists every price.
     */
    private var vipPriceList: List<VIPCenterListData>? = emptyList()

    /**
     * Bound to the main looper so the ticker's scroll calls run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * pageNum and pageSize are never changed in this class, so every member comic request asks for
     * page 1 with 6 items, which fills two rows of the three-column grid.
     */
    private var pageNum = 1
    private var pageSize = 6
    override fun getViewModelClass(): Class<VipViewModel> {
        return VipViewModel::class.java
    }

    /**
     * Created lazily through App on first access.
     */
    private val adsViewModel: AdsViewModel by lazy {
        App.getAdsViewModel()
    }

    override fun initData() {
        super.initData()
        vipAdapter = VipAdapter(mContext)
        // The headline price list scrolls horizontally.
        val vipLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding.rvVip.layoutManager = vipLayoutManager
        binding.rvVip.adapter = vipAdapter

        memberComicAdapter = MemberComicAdapter(mContext)
        val grid = GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
        binding.rvMemberComic.layoutManager = grid
        binding.rvMemberComic.adapter = memberComicAdapter
        // 设置漫画点击事件
        memberComicAdapter.setOnItemClickListener(
            object : MemberComicAdapter.OnItemClickListener {
                // Passes the comic id only when data and its id are non-null, and attaches the
                // whole item as an extra as well. The click source string is always sent.
                override fun onItemClick(view: View, position: Int, data: MemberComicListData?) {
                    val intent = Intent(mContext, ComicDetailsActivity::class.java)
                    data?.comicId?.let { comicId -> intent.putExtra("id", comicId) }
                    intent.putExtra("clickSource", "会员页")
                    data?.let { memberComic -> intent.putExtra("memberComic", memberComic) }
                    mContext.startActivity(intent)
                }
            }
        )

        // 点击回到顶部
        binding.btnBackTop.setOnClickListener {
            // Jumps without animation, the same as the ivVipUni click handler.
            binding.scrollView.scrollTo(0, 0)
        }

        //包月下部
        otherVipAdapter = OtherVipAdapter(mContext)
        // Fills the lower grid with six default-constructed items, three per row, before any
        // request is made.
        val otherManager = GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
        binding.rvOtherVip.layoutManager = otherManager
        binding.rvOtherVip.adapter = otherVipAdapter

        announcementAdapter = AnnouncementAdapter()
        val announcementLayoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.rvAnnouncement.layoutManager = announcementLayoutManager
        binding.rvAnnouncement.adapter = announcementAdapter


        bottomVipAdapter = BottomVipAdapter(mContext)
        val bottomLayoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding.rvBottomVip.layoutManager = bottomLayoutManager
        binding.rvBottomVip.adapter = bottomVipAdapter
        // Picking a card only records the choice and resets the pay button label. Payment starts
        // from btnPay.
        bottomVipAdapter?.setOnItemClickListener(object :
            BottomVipAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, item: VIPCenterListData?) {
                selectedVipItem = item
                binding.btnPay.text = "确认协议并支付"
            }
        })
        //包月底部

        //测试包月数据
        val otherData = ArrayList<VIPCenterListData>()
        // Six empty VIPCenterListData entries, so the other-VIP grid shows two rows of three.
        otherData += VIPCenterListData()
        otherData += VIPCenterListData()
        otherData += VIPCenterListData()
        otherData += VIPCenterListData()
        otherData += VIPCenterListData()
        otherData += VIPCenterListData()
        otherVipAdapter.setItems(otherData)
        otherVipAdapter.notifyDataSetChanged()

        // Adds all four child fragments with the tags that switchTab later finds them by, at once,
        // so that its lookups find them. The gift fragment is left visible here, but the
        // switchTab call below hides it in favour of the wall fragment.
        childFragmentManager.beginTransaction().apply {
            add(R.id.fragment_container, giftFragment, "giftFragment")
            add(R.id.fragment_container, medalFragment, "medalFragment")
            add(R.id.fragment_container, avatarFragment, "avatarFragment")
            add(R.id.fragment_container, wallFragment, "wallFragment")
            hide(medalFragment)
            hide(avatarFragment)
            hide(wallFragment)
            commitNow()
        }

        //设置默认页
        currentTab = 0
        // Sets the same state switchTab applies for tab 0, so the wall tab looks selected as soon
        // as the view appears.
        binding.tabGift.isSelected = false
        binding.tabMedal.isSelected = false
        binding.tabAvatar.isSelected = false
        binding.tabWall.isSelected = true
        binding.btnDecorationMore.visibility = View.VISIBLE
        // Shows the wall fragment as the default page, with the decoration "more" button visible.
        switchTab(wallFragment, 0)

        // Tab indexes: wall 0, avatar 1, medal 2, gift 3. The "more" button and switchTab both
        // depend on this order.
        binding.tabWall.setOnClickListener {
            switchTab(wallFragment, 0)
        }
        binding.tabAvatar.setOnClickListener {
            switchTab(avatarFragment, 1)
        }
        binding.tabMedal.setOnClickListener {
            switchTab(medalFragment, 2)
        }
        binding.tabGift.setOnClickListener {
            switchTab(giftFragment, 3)
        }

        binding.btnMemberComicClass.setOnClickListener {
            val context = requireActivity()
            context.startActivity(Intent(context, MemberComicClassActivity::class.java))
        }

        // Toggles the expandable section. The arrow sits at 0 degrees while expanded and at 180
        // degrees while collapsed.
        binding.btnExpand.setOnClickListener {
            if(binding.layoutExpand.visibility == View.GONE){
                binding.layoutExpand.visibility = View.VISIBLE
                binding.ivExpandArrow.rotation = 0f
            }else {
                binding.layoutExpand.visibility = View.GONE
                binding.ivExpandArrow.rotation = 180f
            }
        }

        // Tab 0 opens ExclusiveWallActivity. Tabs 1 and 2 both open ChangeDecorationActivity with
        // page 1 for avatar and page 0 for medal. Tab 3 does nothing.
        binding.btnDecorationMore.setOnClickListener {
            when(currentTab){
                0->{
                    val context = requireActivity()
                    context.startActivity(Intent(context, ExclusiveWallActivity::class.java))
                }
                1->{
                    val context = requireActivity()
                    context.startActivity(Intent(context, ChangeDecorationActivity::class.java).putExtra("page", 1))
                }
                2->{
                    val context = requireActivity()
                    context.startActivity(Intent(context, ChangeDecorationActivity::class.java).putExtra("page", 0))
                }
            }
        }
        binding.btnComicOut.setOnClickListener {
            val context = requireActivity()
            context.startActivity(Intent(context, ComicOutActivity::class.java))
        }
        // A tap on any extra price card buys that card's item directly, skipping the bottom pay
        // panel.
        vipAdapter?.setListener(object : VipAdapter.OnItemClickListener{
            override fun onItemClick(itemView: View?, position: Int, item: VIPCenterListData?) {
                openVipPay(item)
            }
        })

        // Buys the headline item taken from element 0 of the latest price list.
        binding.btnOpenVip.setOnClickListener {
            openVipPay(currentVipItem)
        }
        //协议点击
        binding.tvServiceAgreement.setOnClickListener {
            // The four agreement links all open WebActivity. Code 5 goes with the service URL and
            // code 2 with the privacy URL. The url extra is added only when settings and the URL
            // are non-null.
            val context = requireActivity()
            val data = ConfigManager.getAdData()
            val intent = Intent(context, WebActivity::class.java)
                .putExtra("code", 5)
            data?.serviceAgreementUrl?.let { url -> intent.putExtra("url", url) }
            context.startActivity(intent)
        }
        binding.tvPrivacyAgreement.setOnClickListener {
            val context = requireActivity()
            val data = ConfigManager.getAdData()
            val intent = Intent(context, WebActivity::class.java)
                .putExtra("code", 2)
            data?.privacyAgreementUrl?.let { url -> intent.putExtra("url", url) }
            context.startActivity(intent)
        }
        binding.tvPanelServiceAgreement.setOnClickListener {
            val context = requireActivity()
            val data = ConfigManager.getAdData()
            val intent = Intent(context, WebActivity::class.java)
                .putExtra("code", 5)
            data?.serviceAgreementUrl?.let { url -> intent.putExtra("url", url) }
            context.startActivity(intent)
        }
        binding.tvPanelPrivacyAgreement.setOnClickListener {
            val context = requireActivity()
            val data = ConfigManager.getAdData()
            val intent = Intent(context, WebActivity::class.java)
                .putExtra("code", 2)
            data?.privacyAgreementUrl?.let { url -> intent.putExtra("url", url) }
            context.startActivity(intent)
        }

        //投诉建议点击
        binding.btnCustomerService.setOnClickListener {
            // Both customer service buttons share openCustomerService. The member one is shown
            // only while the user's expiry is in the future.
            openCustomerService()
        }

        binding.btnVipCustomerService.setOnClickListener {
            openCustomerService()
        }

        //支付点击
        binding.btnPay.setOnClickListener {
            // Works in two steps: the first tap only reveals the pay panel, and a second tap with
            // the panel open buys selectedVipItem.
            if (binding.layoutPayPanel.visibility == View.GONE) {
                binding.layoutPayPanel.visibility = View.VISIBLE
                return@setOnClickListener
            }
            openVipPay(selectedVipItem)
        }

        // The collapsed bar and btnCollapsePanel swap visibility, so exactly one of the panel and
        // the bar is shown after either is used.
        binding.layoutPayCollapsed.setOnClickListener {
            if (binding.layoutPayPanel.visibility == View.GONE) {
                binding.layoutPayPanel.visibility = View.VISIBLE
                binding.layoutPayCollapsed.visibility = View.GONE
            }
        }
        binding.btnCollapsePanel.setOnClickListener {
            binding.layoutPayPanel.visibility = View.GONE
            binding.layoutPayCollapsed.visibility = View.VISIBLE
        }
        // Re-requests everything except the extra grid and reloads all four tab fragments.
        // finishRefresh is called right away instead of waiting for the requests to return.
        binding.refreshLayout.setOnRefreshListener { refreshlayout ->
            viewModel.getMemberComicList(pageNum, pageSize)
            viewModel.getMemberPriceList()
            giftFragment.loadGifts()
            medalFragment.reloadAssets()
            avatarFragment.loadAvatars()
            wallFragment.reloadAssets()
            viewModel.getRechargeMessageList()
            viewModel.getUserInfo()
            refreshlayout.finishRefresh()
        }
        // After a draw in the gift tab, the medal, avatar and wall fragments reload so they show
        // what was just won.
        giftFragment.drawCallback = {
            // 刷新其他 fragment 的数据
            medalFragment.reloadAssets()
            avatarFragment.loadAvatars()
            wallFragment.reloadAssets()
        }
        // Lets the avatar tab preview a chosen avatar frame by loading its URL straight into
        // avatarBox.
        avatarFragment.imageCallback = { url ->
            GlideUtil.loadImage(mContext, url, binding.avatarBox)
        }

        //请求页面数据
        viewModel.getMemberComicList(pageNum, pageSize)
        // The first load requests the same four data sets the refresh listener does. Results
        // arrive through the observers in initObserver.
        viewModel.getMemberPriceList()
        viewModel.getRechargeMessageList()
        viewModel.getUserInfo()

        // Tapping the image shown when the VIP flag is off scrolls back to the top.
        binding.ivVipUni.setOnClickListener {
            LogUtil.d(TAG, "ivVipUni onClick>>>>}")
            binding.scrollView.scrollTo(0, 0)
        }
        // Sets which VIP layout is shown from the module flag. onHiddenChanged repeats this each
        // time the fragment is shown again.
        updateVipVisibility()
    }

    /**
     * Reads the complaint config from the ad settings. It stops with a toast when serviceUrl is
     * null or empty, then branches on jumpType. Any jumpType other than 1, 2 or 3, or a null
     * config, does nothing.
     */
    private fun openCustomerService() {
        val serviceUrl =
            ConfigManager.getAdData()?.complaintConfig?.serviceUrl
        if (TextUtils.isEmpty(serviceUrl)) {
            ToastUtil.showMessage("暂无客服，请稍后再试。")
            return
        }
        when (ConfigManager.getAdData()?.complaintConfig?.jumpType) {
            1 -> {
                // Jump type 1 opens the URL externally in a new, cleared task and waits for a
                // result under complaintRequestCode.
                val openCustomer = Intent(Intent.ACTION_VIEW, Uri.parse(serviceUrl))
                openCustomer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivityForResult(openCustomer, complaintRequestCode)
            }
            2 -> {
                // Jump type 2 shows the URL inside WebActivity with code 0.
                mContext.startActivity(
                    Intent(mContext, WebActivity::class.java)
                        .putExtra("code", 0)
                        .putExtra("url" , serviceUrl)
                )
            }
            3 -> {
                // Jump type 3 opens the URL externally in a new task. Any exception, such as no
                // app being able to handle the link, is turned into a toast.
                try {
                    val openCustomer = Intent(Intent.ACTION_VIEW, Uri.parse(serviceUrl))
                    openCustomer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(openCustomer)
                } catch (_: Exception) {
                    ToastUtil.showMessage("未安装微信或不支持该操作")
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver() {
        // An avatar frame URL is loaded when present. Otherwise the default frame is shown when
        // the VIP flag is on, and the image is cleared with resource 0 when it is off.
        viewModel.userInfoResult().observe(this) { userInfo ->
            LogUtil.d(TAG, "userInfoResult: $userInfo")
            if (!TextUtils.isEmpty(userInfo.headImgAssetImg)) {
                GlideUtil.loadImage(
                    mContext,
                    userInfo.headImgAssetImg,
                    binding.avatarBox
                )
            } else if (App.isRiskFree()) {
                binding.avatarBox.setImageResource(R.drawable.default_avatar_box)
            } else {
                binding.avatarBox.setImageResource(0)
            }

            binding.tvNickname.text = userInfo.nickname
            // Sorts the user into three tiers by expiry time in milliseconds. More than
            // 3110400000000 ms past now is shown as permanent, any future expiry shows its date,
            // and anything else counts as not a member. Both member tiers hide the announcements
            // and the non-member layout.
            if (TimeUtil.getDate(userInfo.comicModuleExpiry) > System.currentTimeMillis() + 3110400000000L) {
                binding.tvExpiry.text = "会员到期时间:永久会员"
                binding.btnVipCustomerService.visibility = View.VISIBLE
                binding.layoutNotVip.visibility = View.GONE

                binding.rvAnnouncement.visibility = View.GONE
                binding.layoutVip.visibility = View.VISIBLE
            } else if (TimeUtil.getDate(userInfo.comicModuleExpiry) > System.currentTimeMillis()) {
                binding.tvExpiry.text = "会员到期时间:" + TimeUtil.formatDateTimeToDate(
                    userInfo.comicModuleExpiry
                )
                binding.btnVipCustomerService.visibility = View.VISIBLE
                binding.layoutNotVip.visibility = View.GONE

                binding.rvAnnouncement.visibility = View.GONE
                binding.layoutVip.visibility = View.VISIBLE
            } else {
                // The non-member tier shows the announcement ticker and the non-member layout and
                // hides the member customer service button.
                binding.tvExpiry.text = "开通会员，即刻解锁全部特权"
                binding.btnVipCustomerService.visibility = View.GONE
                binding.layoutNotVip.visibility = View.VISIBLE

                binding.rvAnnouncement.visibility = View.VISIBLE
                binding.layoutVip.visibility = View.GONE
            }

        }
        viewModel.memberComicListResult().observe(this) { memberComicListData ->
            LogUtil.d(TAG, "memberComicListResult: $memberComicListData")
            // Replaces the grid with the latest page instead of appending, which matches pageNum
            // staying at 1.
            memberComicAdapter.setItems(memberComicListData)
            memberComicAdapter.notifyDataSetChanged()
        }

        viewModel.memberPriceListResult().observe(this) { memberPriceList ->
            LogUtil.d(TAG, "memberPriceListResult: $memberPriceList")
            if (memberPriceList.isEmpty()) return@observe
            // Example: a result of [P0, P1, P2] shows P0 as the headline and makes it the default
            // pay choice. The bottom strip gets all three through the copy kept in vipPriceList,
            // and the horizontal list gets only P1 and P2 after removeAt(0).
            vipPriceList = memberPriceList.toMutableList()
            selectedVipItem = memberPriceList.get(0)
            binding.btnPay.text = "确认协议并支付"
            // The bottom strip is filled only when the VIP flag is on, while the headline and the
            // horizontal list are always updated.
            if (App.isRiskFree()) {
                bottomVipAdapter?.updateDataList(vipPriceList)
                bottomVipAdapter?.notifyDataSetChanged()
            }
            currentVipItem = memberPriceList.get(0)
            binding.tvVipTitle.text = memberPriceList.get(0).title
            binding.tvVipPrice.text = memberPriceList.get(0).price
            binding.tvOriginalPrice.text = "原价：￥${memberPriceList.get(0).originalPrice}"
            binding.tvOriginalPrice.paint.isStrikeThruText = true
            // Removes element 0 from the list delivered by the observer itself, which must happen
            // after the copy above and after the headline reads it.
            memberPriceList.removeAt(0)
            vipAdapter?.updateItems(memberPriceList)
            vipAdapter?.notifyDataSetChanged()
        }
        viewModel.rechargeMessageListResult().observe(this) { rechargeMessageList ->
            LogUtil.d(TAG, "rechargeMessageListResult: $rechargeMessageList")
            // Appends a copy of the first message to the end so the ticker can jump from that copy
            // back to position 0 without a visible change. For example, messages [A, B, C] become
            // [A, B, C, A]; an empty list stays empty.
            rechargeMessageList.firstOrNull()?.let { rechargeMessageList.add(it) }
            announcementAdapter.setMessages(rechargeMessageList)
            announcementAdapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 清理自动滚动的延迟任务
        autoScrollRunnable?.let { handler.removeCallbacks(it) }
    }

    /**
     * Called when the host shows or hides this fragment. On each show it reloads comics, the three
     * asset tabs and user info, then applies the VIP visibility flag again. Prices and messages
     * are not re-requested here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.getMemberComicList(pageNum, pageSize)
            medalFragment.reloadAssets()
            avatarFragment.loadAvatars()
            wallFragment.reloadAssets()
            viewModel.getUserInfo()
            // MainActivity.isGoVipTop is a one-shot request: it is cleared before scrolling so
            // that later resumes or shows do not jump to the top again.
            if(MainActivity.isGoVipTop) {
                MainActivity.isGoVipTop = false
                binding.scrollView.scrollTo(0, 0)
            }
            updateVipVisibility()
        }
    }

    /**
     * Stops the ticker while the fragment is not in the foreground. onResume restarts it.
     */
    override fun onPause() {
        super.onPause()
        // 暂停自动滚动
        autoScrollRunnable?.let { handler.removeCallbacks(it) }
    }

    override fun onResume() {
        super.onResume()
        // The ticker is restarted on every resume. The same reloads as in onHiddenChanged follow,
        // except the visibility update.
        startAutoScroll()
        viewModel.getMemberComicList(pageNum, pageSize)
        medalFragment.reloadAssets()
        avatarFragment.loadAvatars()
        wallFragment.reloadAssets()
        viewModel.getUserInfo()
        if(MainActivity.isGoVipTop) {
            MainActivity.isGoVipTop = false
            binding.scrollView.scrollTo(0, 0)
        }
    }

    /**
     * 为 View 开启/关闭模糊效果（API < 31 无效果）
     * @param view 目标视图
     * @param enabled true=开启模糊，false=取消模糊
     * @param radius 模糊程度（0~50，默认10）
     */
    private fun applyBlurToView(
        view: View,
        radius: Float = 10f,
        enabled: Boolean = true
    ) {
        // Android 12+ 支持模糊效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Does nothing below API 31, and the tag is left unchanged there too. Above that, the
            // radius is clamped before use, so 80 becomes 50 and -5 becomes 0.
            if (enabled) {
                // 开启模糊效果
                try {
                    // 限制模糊半径在有效范围内
                    val validRadius = radius.coerceIn(0f, 50f)
                    // 创建 RenderEffect
                    val effect = RenderEffect.createBlurEffect(
                        validRadius, // 水平模糊半径
                        validRadius, // 垂直模糊半径
                        Shader.TileMode.CLAMP // 模糊边缘处理模式（避免边缘透明）
                    )
                    // 应用给 View
                    view.setRenderEffect(effect)
                    // The tag is overwritten with BLUR_TAG, replacing any other tag the view held.
                    // toggleViewBlur reads it to know the current state.
                    view.tag = BLUR_TAG  // 标记为已开启模糊
                } catch (e: Exception) {
                    // 模糊失败时恢复状态
                    view.tag = null
                }
            } else {
                // 取消模糊效果
                view.setRenderEffect(null)
                // Clearing the effect also clears the tag, so the next toggle turns the blur on
                // again.
                view.tag = null  // 清除模糊标记
            }
        }
    }

    @Deprecated("Use applyBlurToView instead", ReplaceWith("applyBlurToView(view, radius, enabled)"))
    private fun applyBlurToView2(
        view: View,
        radius: Float = 10f,
        enabled: Boolean = true
    ) {
        // Forwards its arguments unchanged.
        applyBlurToView(view, radius, enabled)
    }

    /**
     * 快速切换 View 的模糊效果（自动判断当前状态）
     * @param view 目标视图
     * @param blurRadius 模糊程度（默认25）
     */
    fun toggleViewBlur(view: View, blurRadius: Float = 25f) {
        // 判断当前是否开启模糊（通过 tag 标记）
        val isCurrentlyBlurred = view.tag == BLUR_TAG
        // 反转当前状态
        applyBlurToView(view, blurRadius, !isCurrentlyBlurred)
    }

    @Deprecated("Use toggleViewBlur instead", ReplaceWith("toggleViewBlur(view, radius)"))
    fun toggleBlur(view: View, radius: Float = 10f) {
        // Forwards to toggleViewBlur. Here the default radius is 10 instead of 25.
        toggleViewBlur(view, radius)
    }

    /**
     * 模糊开关情况
     */
    companion object {
        /**
         * The marker stored in a view's tag while the blur is on. Only equality with this value is
         * checked.
         */
        const val BLUR_TAG = "blur_enabled"
    }

    /**
     * 打开会员支付页
     */
    private fun openVipPay(currentVipItem: VIPCenterListData?) {
        // The argument shadows the field of the same name, so callers decide which item is bought.
        // A null argument returns before the event is reported.
        if (currentVipItem == null) return
        viewModel.trackEvent("clickOpenMemberBtn", "other","userClick","会员中心","开通会员","","","会员页","")
        // The pay screen receives the price id, price, title and the current user's phone from
        // App, with a fixed purchase source and source id "0".
        startActivityForResult(
            Intent(mContext, VIPPayActivity::class.java)
                .putExtra("priceId", currentVipItem.id)
                .putExtra("purchaseSource", "会员页")
                .putExtra("sourceId", "0")
                .putExtra("price", currentVipItem.price)
                .putExtra("title", currentVipItem.title)
                .putExtra("phone", App.instance.userInfo.phone),
            payRequestCode
        )
    }

    /**
     * With the VIP flag off, only the ivVipUni image is shown. With it on, only the VIP module
     * layout is shown.
     */
    private fun updateVipVisibility() {
        // 处理VIP相关显示逻辑
        if (!App.isRiskFree()) {
            binding.ivVipUni.visibility = View.VISIBLE
            binding.layoutVipModule.visibility = View.GONE
        } else {
            binding.layoutVipModule.visibility = View.VISIBLE
            binding.ivVipUni.visibility = View.GONE
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVipBinding {
        return FragmentVipBinding.inflate(inflater, container, false)
    }

    /**
     * Records the tab, clears every tab's selected state and then selects the one given. The
     * decoration "more" button is hidden only for tab 3.
     */
    private fun switchTab(target: Fragment, tab: Int) {
        // 关闭全部顶部选项颜色
        currentTab = tab
        binding.tabGift.isSelected = false
        binding.tabMedal.isSelected = false
        binding.tabAvatar.isSelected = false
        binding.tabWall.isSelected = false

        // 设置顶部选项颜色
        when (tab) {
            0->{
                binding.tabWall.isSelected = true
                binding.btnDecorationMore.visibility = View.VISIBLE
            }
            1->{
                binding.tabAvatar.isSelected = true
                binding.btnDecorationMore.visibility = View.VISIBLE
            }
            2-> {
                binding.tabMedal.isSelected = true
                binding.btnDecorationMore.visibility = View.VISIBLE
            }
            3->{
                binding.tabGift.isSelected = true
                binding.btnDecorationMore.visibility = View.GONE
            }
        }

        // Looks the fragments up by the tags used in initData, hides each one that is not the
        // target and shows the target in one commit. Null lookups are skipped.
        childFragmentManager.beginTransaction().apply {
            listOf(
                childFragmentManager.findFragmentByTag("giftFragment"),
                childFragmentManager.findFragmentByTag("medalFragment"),
                childFragmentManager.findFragmentByTag("avatarFragment"),
                childFragmentManager.findFragmentByTag("wallFragment")
            ).forEach { fragment ->
                if (fragment != null && fragment != target) {
                    hide(fragment)
                }
            }
            show(target)
        }.commit()

    }

    /**
     * Starts or restarts the ticker. The item count here is only logged. Each tick reads the
     * current count, so messages that arrive after the start are still scrolled.
     */
    private fun startAutoScroll() {
        val itemCount = announcementAdapter.itemCount
        LogUtil.d(TAG, "开始自动滚动公告，item数量: $itemCount")

        // 停止之前的任务
        autoScrollRunnable?.let { handler.removeCallbacks(it) }

        // 创建新的滚动任务
        autoScrollRunnable = object : Runnable {
            override fun run() {
                // 获取当前可见item位置
                val layoutManager = binding.rvAnnouncement.layoutManager as LinearLayoutManager
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, and the check
                // below then skips scrolling for that tick.
                var currentPosition = layoutManager.findFirstVisibleItemPosition()

                LogUtil.d(TAG, "当前滚动位置: $currentPosition, 总数量: ${announcementAdapter.itemCount}")

                // Example with [A, B, C, A]: ticks scroll smoothly from 0 to 1, 2 and 3, and at
                // position 3, the last, the next tick jumps to 0. Both of those positions show A,
                // so the loop looks continuous.
                if (announcementAdapter.itemCount > 0 && currentPosition >= 0) {
                    // 检查是否到达最后一条
                    if (currentPosition == announcementAdapter.itemCount - 1) {
                        // 到达最后一条，直接切换回第一条，无动画
                        LogUtil.d(TAG, "到最后一条，无动画切回第一条")
                        // This step has no animation so the jump from the appended copy back to
                        // the first item does not show.
                        binding.rvAnnouncement.scrollToPosition(0)
                    } else {
                        // 正常的平滑滚动到下一个位置
                        currentPosition++
                        LogUtil.d(TAG, "滚动到位置: $currentPosition")

                        // 平滑滚动到下一个位置
                        val smoothScroller = object : LinearSmoothScroller(mContext) {
                            // Snaps the target item to the top of the list so exactly one message
                            // lines up in view.
                            override fun getVerticalSnapPreference(): Int = SNAP_TO_START

                            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                                // Sets the scroll time per pixel to 100 ms per inch of screen. At
                                // 400 dpi that is 0.25 ms per pixel.
                                return 100f / displayMetrics.densityDpi // 调整滚动速度，数值越大越慢
                            }
                        }
                        smoothScroller.targetPosition = currentPosition
                        // The tick reposts itself every 5000 ms whether or not it scrolled, so the
                        // loop runs until the runnable is removed from the handler.
                        layoutManager.startSmoothScroll(smoothScroller)
                    }
                }

                // 每5秒滚动一次
                handler.postDelayed(this, 5000)
            }
        }

        // 延迟5秒后开始第一次滚动
        handler.postDelayed(autoScrollRunnable!!, 5000)
    }

}
