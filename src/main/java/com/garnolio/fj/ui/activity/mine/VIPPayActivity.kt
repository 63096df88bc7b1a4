/*
 * Runs the checkout page for a purchase: it reads the product, price and source ids from the
 * launching intent, lists the payment methods the view model emits, and asks the view model to
 * create a payment for the selected method when the pay button is tapped. The created payment is
 * routed by payWay: "h5" opens its data as a link and queries the order on return, and native
 * "ali" runs the Alipay SDK on a worker thread and handles its result map on the main thread.
 * Every created payment also schedules a delayed status update that is skipped if the activity was
 * paused in the meantime. A successful payment or query ends in showDialog, which always finishes
 * with RESULT_OK.
 */
package com.garnolio.fj.ui.activity.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.ClipboardUtils
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.common.utils.VersionUtil
import com.garnolio.fj.common.utils.mainHandler
import com.garnolio.fj.data.model.remote.PaymentData
import com.garnolio.fj.data.model.remote.PaymentMethodListData
import com.garnolio.fj.databinding.ActivityVipPayBinding
import com.garnolio.fj.dialog.TipDialog
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.adapter.mine.VIPPayAdapter
import com.garnolio.fj.viewmodel.mine.VipPayViewModel
import appconfig.ConfigManager

class VIPPayActivity : BaseActivity<ActivityVipPayBinding, VipPayViewModel>(), View.OnClickListener {
    /**
     * Passed to startActivityForResult in toWeb, and matched in onActivityResult to start the
     * order query.
     */
    val REQUEST_CODE = 99
    private val TAG = "VIPPayActivity"

    private var bean: PaymentData? = null
    private var priceId: String? = null
    var purchaseSource: String? = null
    var sourceId: String? = null
    var price: String? = null
    var phone: String? = null
    /**
     * Set by onPause and read, then cleared, by runnable2, so the delayed update is skipped once
     * after the activity loses focus.
     */
    private var jump = false

    var payAdapter: VIPPayAdapter? = null
    var listBean: List<PaymentMethodListData>? = emptyList()
    var payInfo: Map<String, String>? = null

    var title: String? = null
    /**
     * Index into listBean of the chosen method, kept in step by the list observer and the item
     * click listener.
     */
    private var position: Int = 0
    override fun getViewBinding(): ActivityVipPayBinding = ActivityVipPayBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<VipPayViewModel> = VipPayViewModel::class.java

    override fun initData() {
        priceId = intent.getStringExtra("priceId")
        purchaseSource = intent.getStringExtra("purchaseSource")
        sourceId = intent.getStringExtra("sourceId")
        price = intent.getStringExtra("price")
        title = intent.getStringExtra("title")
        phone = intent.getStringExtra("phone")

        viewModel.trackEvent(
            "intoPayPage", "other", "userInto", "支付页",
            "进入支付页", "", "", "支付页", ""
        )
        binding.titleBar.titleText.text = "收银台"
        binding.priceText.text = price
        binding.productName.text = title
        payAdapter = VIPPayAdapter(this)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = payAdapter
        // The tip and its public account name appear only when the system info has a non-empty
        // official value.
        if (TextUtils.isEmpty(ConfigManager.getSystemInfo()?.system?.official)) {
            binding.tipLayout.visibility = View.GONE
        } else {
            binding.tipLayout.visibility = View.VISIBLE
            binding.tipText.text =
                "纯净模式下和部分机型无法完成支付，请关注微信公众号【" + ConfigManager.getSystemInfo()?.system?.official + "】进行支付"
        }
        binding.let { bind ->
            bind.apply {
                payButton.setOnClickListener {
                    try {
                        // With an empty or null method list the id falls back to an empty string
                        // or get throws, and the catch absorbs it so the tap has no effect.
                        viewModel.createPayment(
                            listBean?.get(position)?.id ?: "",
                            priceId ?: "",
                            purchaseSource ?: "",
                            sourceId ?: "",
                            VersionUtil.getVersionCode().toString()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                copyButton.setOnClickListener {
                    // With no official name there is nothing to copy, so the tap does nothing.
                    if (TextUtils.isEmpty(ConfigManager.getSystemInfo()?.system?.official)) {

                    } else {
                        ClipboardUtils.clip(
                            this@VIPPayActivity,
                            ConfigManager.getSystemInfo()?.system?.official,
                            "公众号"
                        )
                    }

                }
                titleBar.backButton.setOnClickListener {
                    finish()
                }
            }

        }

        viewModel.fetchSystemInfo(VersionUtil.getVersionCode().toString())
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver() {
        viewModel.paymentMethodList().observe(this) { list ->
            LogUtil.d(TAG, "paymentMethodResult: $list")
            listBean = list
            // The last method flagged selected wins; with flags [0, 1, 1] position ends at 2.
            for (i in list.indices) {
                if (list[i].selected == 1) {
                    position = i
                }
            }
            // When no method is flagged, the first one (if any) is marked so the adapter shows a
            // selection that matches position 0.
            if (position == 0 && list.isNotEmpty()) list[0].selected = 1
            payAdapter?.setData(list)
            payAdapter?.notifyDataSetChanged()
            payAdapter?.setOnItemClickListener(object : VIPPayAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // The parameter shadows the field, so the qualified name is needed to store
                    // the tapped index.
                    this@VIPPayActivity.position = position
                    for (i in list.indices) {
                        list[i].selected = 0
                    }
                    list[position].selected = 1
                    payAdapter?.notifyDataSetChanged()
                }

            })
        }

        viewModel.paymentData().observe(this) {
            LogUtil.d(TAG, "initiationOfPaymentResult: $it")
            bean = it
            // The order id is kept in bean because the h5 return, the Alipay callback and the
            // delayed update all read it.
            if (it.payWay.equals("h5")) {
                MainActivity.goWechat = true

                toWeb(it.data)

            } else if (it.payWay.equals("native")) {
                // The wechat and qr cases have no handling here, leaving only the delayed update
                // below.
                if (it.payType.equals("wechat")) {
                    //微信

                } else if (it.payType.equals("ali")) {
                    //支付宝
                    val data = it.data
                    // payInfo is written on the worker thread, then runnable1 is posted to the
                    // main thread to read it and update the UI.
                    val payRunnable = object : Runnable {
                        override fun run() {
                            // The Alipay SDK call blocks, so it runs off the main thread
                            payInfo = PayTask(this@VIPPayActivity).payV2(data, true)
                            mainHandler.post(runnable1)
                        }
                    }
                    val thread = Thread(payRunnable)
                    thread.start()
                }

            } else if (it.payWay.equals("qr")) {

            }
            // Scheduled for every payment response whatever its payWay; three seconds later
            // runnable2 reports status "5" unless onPause ran first.
            mainHandler.postDelayed(runnable2, 3000)
        }

        viewModel.queryResult().observe(this) {
            LogUtil.d(TAG, "queryPatmentResult: $it")
            // The query result is compared as a string: exactly "false" reports status "3", and
            // any other value counts as paid.
            if (it == "false") {
                viewModel.updateOrderStatus(bean?.orderId ?: "", "3")
            } else {
                showDialog()
            }
        }
    }

    private fun showDialog() {
        // With a known phone the page closes at once; otherwise a tip dialog offers to bind a
        // phone, and both of its buttons still return RESULT_OK.
        if (phone != null && phone != "") {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            val string =
                resources.getString(R.string.bind_phone_tip)
            val dialog = TipDialog(this, "提示", string)
            dialog.setListener(object : TipDialog.ConfirmListener {
                override fun close() {
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun sure() {
                    setResult(Activity.RESULT_OK)
                    startActivity(Intent(this@VIPPayActivity, BindPhoneActivity::class.java))
                    finish()
                }

            })
            dialog.show()
        }

    }


    //支付宝返回
    private val runnable1: Runnable = Runnable {
        // The memo is toasted for every outcome; resultStatus "6001" reports "3", "9000" counts as
        // paid, and any other value, including a missing map, reports "5". An answer that comes
        // after the page is destroyed is dropped.
        if (isDestroyed) return@Runnable
        val payResultMap = payInfo
        ToastUtil.showMessage(payResultMap?.get("memo"))
        if (payResultMap?.get("resultStatus") == "6001") {
            viewModel.updateOrderStatus(bean?.orderId ?: "", "3")
        } else if (payResultMap?.get("resultStatus") == "9000") {
            showDialog()
        } else {
            viewModel.updateOrderStatus(bean?.orderId ?: "", "5")
        }
    }

    private fun toWeb(data: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse(data)
        intent.data = uri
        // The link is handed to whatever app handles ACTION_VIEW for it, in this task: a start in
        // a new task would be answered at once as cancelled, before the user has paid.
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            // Runs whatever the result code is, because the payment outcome comes from querying
            // the server rather than from this result.
            MainActivity.wechatOrderId = bean?.orderId
            viewModel.queryOrder(bean?.orderId ?: "")
        }
    }

    override fun onClick(v: View) {
    }

    //延时操作
    private val runnable2: Runnable = Runnable {
        // Reports "5" only when no pause happened since the last run; otherwise it just resets the
        // flag for the next payment.
        if (!jump) viewModel.updateOrderStatus(bean?.orderId ?: "", "5")
        else jump = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending delayed update so it cannot run on a destroyed activity.
        mainHandler.removeCallbacks(runnable2)
    }

    override fun onPause() {
        super.onPause()
        // Leaving for the payment app or browser pauses this activity, which marks the pending
        // delayed update to be skipped.
        jump = true
    }

}
