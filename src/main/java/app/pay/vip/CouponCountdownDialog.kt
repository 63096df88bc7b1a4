/*
 * Shows a coupon dialog that counts down from duration milliseconds in one-second ticks and writes
 * hours, minutes and seconds into three views. An optional Listener hears when the
 * dialog is shown, when the animated view is tapped and when the close view is tapped, and both
 * taps then dismiss the dialog. Every dismissal, whether from a tap or from the timer finishing,
 * cancels and clears the timer.
 */
package app.pay.vip

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseDialog
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.TimeUtil
import com.garnolio.fj.databinding.DialogCouponChangeTabBinding

/**
 * Description:优惠券倒计时弹窗
 */
class CouponCountdownDialog(ctx: Context, val duration: Long) :
    BaseDialog<DialogCouponChangeTabBinding>(ctx, R.style.DialogStyle) {

    interface Listener {
        fun onClose()
        fun onClick()
        fun onShow(container: ViewGroup?)
    }

    /**
     * Set it with setListener before show, or onShow is not delivered; while it is null, callbacks
     * are skipped.
     */
    private var listener: Listener? = null

    override fun getViewBinding(inflater: LayoutInflater): DialogCouponChangeTabBinding {
        return DialogCouponChangeTabBinding.inflate(inflater)
    }

    private var countDownTimer: CountDownTimer? = null

    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun initClick() {
        super.initClick()
        binding.animView.setOnClickListener {
            listener?.onClick()
            dismiss()
        }

        binding.closeView.setOnClickListener {
            listener?.onClose()
            dismiss()
        }
        (binding.animView.drawable as? AnimationDrawable)?.start()

    }

    override fun initData() {
        super.initData()
        startCountDown()
    }


    override fun show() {
        super.show()
        LogUtil.d("vipDialog show -> ")
        listener?.onShow(binding.container)
    }

    private fun startCountDown() {
        // With a 1000 ms interval, a duration of 5000 ticks at about 5000, 4000, 3000, 2000 and
        // 1000 ms remaining, then calls onFinish.
        countDownTimer = object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 拆分为小时、分钟、秒
                val times = TimeUtil.checkTime(millisUntilFinished)
                // Reading indexes 0 to 2 needs checkTime to return at least three colon-separated
                // fields, or an IndexOutOfBoundsException is thrown.
                val split = times.split(":")
                binding.hourView.text = split[0]
                binding.minuteView.text = split[1]
                binding.secondView.text = split[2]
            }

            override fun onFinish() {
                // 倒计时结束自动关闭弹窗
                dismiss()
            }

        }
        countDownTimer?.start()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
