/*
 * A VIP purchase dialog that lists membership tiers and payment methods and hands the payment flow
 * to a host-supplied PayCallback. On init it wires up the views, shows a banner ad, and asks the
 * callback for prices and payment methods. The host answers through updateVipList and
 * setPaymentMethods. A pay tap sends the chosen method, tier and content to initiationOfPayment.
 * The host then calls startPayment. That either opens an H5 page, whose outcome later comes
 * through onPayResult, or runs Alipay on a worker thread and reports back through resultRunnable
 * on the main thread.
 */
package app.pay.vip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseDialog
import com.garnolio.fj.common.utils.ClipboardUtils
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.common.utils.VersionUtil
import com.garnolio.fj.common.utils.mainHandler
import com.garnolio.fj.data.model.remote.PaymentData
import com.garnolio.fj.data.model.remote.PaymentMethodListData
import com.garnolio.fj.data.model.remote.VIPCenterListData
import com.garnolio.fj.databinding.DialogPayVipBinding
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.adapter.PayVipDialogAdapter
import com.garnolio.fj.ui.adapter.PayVipDialogMethodAdapter
import com.garnolio.fj.ui.adapter.novel.NovelCatalogueAdapter
import appconfig.ConfigManager

/**
 * category is mapped to a content label in several places: 0 or 2 gives "漫画", 1 or 3 gives "小说",
 * and anything else gives "视频". id is passed through as the content id of a payment.
 */
class PayVipDialog(
    private val context: Context,
    private var id: String,
    private var category: Int,
    private var hideRecharge: Boolean,
    private var activity: Activity,
    var vipType: String,
) : BaseDialog<DialogPayVipBinding>(context, R.style.DialogStyle) {
    /**
     * Set to the first remaining tier by updateVipList and to the tapped tier by the price list
     * listener; sent as vipId when paying.
     */
    var selectedVipId: String? = null
    var contentType: String? = null
    /**
     * Index into paymentMethods, chosen by setPaymentMethods or by a tap on the method grid.
     */
    var selectedIndex: Int = 0
    var payDialogAdapter: PayVipDialogAdapter? = null
    private var payMethodAdapter: PayVipDialogMethodAdapter? = null
    var paymentData: PaymentData? = null
    /**
     * Request code that openUrl passes to startActivityForResult on activity.
     */
    val requestCode = 101
    private var paymentMethods: List<PaymentMethodListData>? = null
    var callback: PayCallback? = null
    var novelCatalogueAdapter: NovelCatalogueAdapter? = null
    /**
     * Filled on the worker thread by PayTask.payV2 and read by resultRunnable once it runs on the
     * main thread.
     */
    private var payResult: MutableMap<String?, String?> = LinkedHashMap()
    /**
     * Maps the Alipay status to a callback: "9000" calls paySuccess, "6001" reports failure code
     * "3", and any other status reports "5", each using the current order id.
     */
    private var resultRunnable: Runnable = Runnable {
        // 获取支付宝支付结果信息
        ToastUtil.showMessage(payResult["memo"])
        if (payResult["resultStatus"] == "6001") {
            callback?.startPaymentFailed(paymentData?.orderId ?: "", "3")
        } else if ("9000" == payResult["resultStatus"]) {
            callback?.paySuccess()
        } else {
            callback?.startPaymentFailed(paymentData?.orderId ?: "", "5")
        }
    }

    override fun initData() {
        super.initData()
        // hideRecharge swaps the ad and pay buttons for button2; both buttons share the same pay
        // handler.
        if (hideRecharge) {
            binding.lookAdsTip.visibility = View.GONE
            binding.lookAdsButton.visibility = View.GONE
            binding.buttonPay.visibility = View.GONE
            binding.button2.visibility = View.VISIBLE
        } else {
            binding.lookAdsTip.visibility = View.VISIBLE
            binding.lookAdsButton.visibility = View.VISIBLE
            binding.buttonPay.visibility = View.VISIBLE
            binding.button2.visibility = View.GONE
        }
        binding.lookAdsTip.visibility = View.GONE
        // The official-account notice and copy button only apply when the system config has a
        // non-empty official value.
        if(TextUtils.isEmpty(ConfigManager.getSystemInfo()?.system?.official)){
            binding.officialAccountLayout.visibility = View.GONE
        }else{
            binding.officialAccountLayout.visibility = View.VISIBLE
            binding.officialAccountText.text = "纯净模式下和部分机型无法完成支付，请关注微信公众号【${ConfigManager.getSystemInfo()?.system?.official}】进行支付"
        }
        binding.button.let { setupVipButton(it) }
        binding.button2.let { setupPayButton(it) }
        binding.buttonPay.let { setupPayButton(it) }
        // 显示BannerAD
        AdShowManager.showBannerAd(
            activity,
            binding.bannerAdView,
            PayVipBannerDelegate(
                App.getAdsViewModel(),
                AdTrigger.PAY_DIALOG_BOTTOM.value
            ),
            App.hasAnyModuleActive()
        )
        // The payment methods show in a two-column grid and the tiers in a horizontal list; both
        // adapters must exist before the host calls setPaymentMethods or updateVipList.
        payMethodAdapter = PayVipDialogMethodAdapter(context)
        binding.payMethodList.layoutManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
        binding.payMethodList.adapter = payMethodAdapter
        payDialogAdapter = PayVipDialogAdapter(context)
        binding.vipPriceList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.vipPriceList.adapter = payDialogAdapter
        binding.vipCenterButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MainActivity.isGoVip = true
                context.startActivity(Intent(context, MainActivity::class.java))
                dismiss()
            }
        })
        binding.lookAdsButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Uses the same category to label mapping as the pay button, so the ad request
                // gets the same content type.
                if (category == 0 || category == 2) {
                    contentType = "漫画"
                } else if (category == 1 || category == 3) {
                    contentType = "小说"
                } else {
                    contentType = "视频"
                }
                callback?.lookAds(contentType ?: "")
            }
        })
        payDialogAdapter?.setOnItemClickListener(object : PayVipDialogAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, vipId: String?) {
                selectedVipId = vipId
            }
        })
        binding.copyOfficialAccount.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if(!TextUtils.isEmpty(ConfigManager.getSystemInfo()?.system?.official)){
                    ClipboardUtils.clip(context,ConfigManager.getSystemInfo()?.system?.official,"公众号")
                }
            }
        })
        binding.closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        // The data requests go out only if callback is already assigned; otherwise the lists stay
        // empty and paying does nothing.
        callback?.getMemberPriceList()
        callback?.getPaymentMethod(VersionUtil.getVersionCode().toString())
    }

    /**
     * Filters the tiers in place, selects the first one left, and shows the list. At least one
     * tier must remain, because result[0] is read unguarded.
     */
    fun updateVipList(result: MutableList<VIPCenterListData>) {
        // 去掉与当前会员类型相同的项
        var i = 0
        // Removing an item shifts the rest left, so i is stepped back to recheck the same slot.
        // For example, with types [A, B, A] and vipType A, items are removed at index 0 and again
        // at the new index 1, leaving [B].
        while (i < result.size) {
            val vipCenterListData = result[i]
            if (vipCenterListData.type == vipType) {
                result.remove(vipCenterListData)
                i--
            }
            i++
        }
        // 选中第一个
        selectedVipId = result[0].id
        payDialogAdapter?.updateSelectedPosition(0)
        payDialogAdapter?.dataList = result
        payDialogAdapter?.notifyDataSetChanged()
    }


    override fun getViewBinding(inflater: LayoutInflater): DialogPayVipBinding {
        return DialogPayVipBinding.inflate(inflater)
    }

    /**
     * 打开网页
     *
     * @param url 网页地址
     */
    private fun openUrl(url: String?) {
        // The page opens in a new, cleared task through activity, so the dialog learns the outcome
        // only when the host relays it to onPayResult.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 设置支付按钮监听
     */
    private fun setupPayButton(button: View) {
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Paying is ignored until setPaymentMethods has delivered a non-empty list; a
                // missing tier id is sent as an empty string.
                if (paymentMethods?.isNotEmpty() == true) {

                    if (category == 0 || category == 2) {
                        contentType = "漫画"
                    } else if (category == 1 || category == 3) {
                        contentType = "小说"
                    } else {
                        contentType = "视频"
                    }
                    // The arguments are the method id at selectedIndex, the tier id, the content
                    // label, the content id and the app version code.
                    callback?.initiationOfPayment(
                        paymentMethods?.get(selectedIndex)?.id ?: "",
                        selectedVipId ?: "",
                        contentType ?: "",
                        id,
                        VersionUtil.getVersionCode().toString()
                    )
                }
            }
        })
    }

    /**
     * 回调——支付结果
     */
    fun onPayResult(result: String) {
        // 页面已关闭时不再处理
        if (context is Activity) {
            // Stops once the hosting activity is finishing or destroyed, so no callback fires on a
            // dead screen.
            if (context.isFinishing) {
                return
            }
            if (context.isDestroyed) {
                return
            }
        }
        // Only the exact string "false" counts as failure, and it is reported with code "3" only
        // when an order id is known. Any other string counts as success.
        if (result == "false") {
            if (paymentData != null && !TextUtils.isEmpty(paymentData?.orderId)) {
                callback?.startPaymentFailed(paymentData?.orderId ?: "", "3")
            }
        } else {
            callback?.paySuccess()
        }
    }


    /**
     * 设置会员按钮监听
     */
    private fun setupVipButton(button: View) {
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Every category branch does the same thing: it flags MainActivity to open the VIP
                // page, starts it, and closes the dialog.
                if (category == 0 || category == 2) {
                    MainActivity.isGoVip = true
                    context.startActivity(Intent(context, MainActivity::class.java))
                    dismiss()

                } else if (category == 1 || category == 3) {
                    MainActivity.isGoVip = true
                    context.startActivity(Intent(context, MainActivity::class.java))
                    dismiss()

                } else {
                    MainActivity.isGoVip = true
                    context.startActivity(Intent(context, MainActivity::class.java))
                    dismiss()

                }
            }
        })
    }

    /**
     * Stores the order so later result handling can report its orderId, then branches on payWay
     * and payType.
     */
    fun startPayment(result: PaymentData) {
        this.paymentData = result
        val payType = result.payType
        if (result.payWay == "h5") {
            openUrl(result.data)
        } else if (result.payWay == "native") {
            if (payType == "wechat") {

            } else if (payType == "ali") {
                //支付宝
                val orderInfo = result.data
                // PayTask.payV2 blocks, so it runs on a new thread. Its result map is stored in
                // payResult and handled on the main thread.
                val payRunnable = Runnable {
                    // 构造PayTask 对象
                    val alipay = PayTask(activity)
                    // 调用支付接口，获取支付结果
                    payResult = alipay.payV2(orderInfo, true)
                    mainHandler.postDelayed(resultRunnable, 0)
                }
                val payThread = Thread(payRunnable)
                payThread.start()
            }
        }
    }

    /**
     * Stores the methods and picks the initial selection. The last entry whose selected flag is 1
     * wins.
     */
    fun setPaymentMethods(result: List<PaymentMethodListData>) {
        this.paymentMethods = result
        run {
            var index = 0
            while (index < result.size) {
                val method = result[index]
                if (method.selected == 1) {
                    selectedIndex = index
                }
                index++
            }
        }
        // If no entry is flagged, or only the first one is, selectedIndex stays 0 and entry 0 is
        // marked selected. This assumes a non-empty list. For example, flags [0, 0] become [1, 0].
        if (selectedIndex == 0) {
            result[0].selected = 1
        }
        payMethodAdapter?.setItems(result)
        payMethodAdapter!!.notifyDataSetChanged()
        // The listener works on this same result list: it clears every flag, sets the tapped one,
        // and refreshes, so exactly one method is shown as selected.
        payMethodAdapter!!.setOnItemClickListener(object : PayVipDialogMethodAdapter.PayItemListener {
            override fun onItemClick(view: View?, position: Int) {
                selectedIndex = position
                for (i in result.indices) {
                    result[i].selected = 0
                }
                result[position].selected = 1
                payMethodAdapter!!.notifyDataSetChanged()
            }
        })
    }


    /**
     * The host implements this callback to fetch data, start and report payments, and show ads for
     * the dialog.
     */
    interface PayCallback {

        fun getMemberPriceList();

        fun getPaymentMethod(code: String)
        fun paySuccess()
        fun lookAds(type: String)
        fun initiationOfPayment(id: String, vipId: String, contentType: String, contentId: String, version:String)
        fun queryPaymentResult(orderId: String)
        /**
         * The first argument receives the order id; the dialog sends "3" or "5" as the error code.
         */
        fun startPaymentFailed(contentId: String, errorCode: String)
    }

}
