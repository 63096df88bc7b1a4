/*
 * The new user's coupon, shown once on the first visit of the main screen: tapping the coupon
 * claims it (onClick), the close control closes it (onClose); either closes the dialog. Once shown
 * it hands its native-ad container to onShow.
 */
package dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseDialog
import com.garnolio.fj.databinding.DialogNewUserCouponBinding

class NewUserCouponDialog(context: Context) : BaseDialog<DialogNewUserCouponBinding>(context, R.style.DialogStyle) {

    interface Listener {
        fun onShow(bannerContainer: ViewGroup?)
        fun onClose()
        fun onClick()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun getViewBinding(inflater: LayoutInflater) = DialogNewUserCouponBinding.inflate(inflater)

    override fun initClick() {
        binding.couponView.setOnClickListener {
            listener?.onClick()
            dismiss()
        }
        binding.closeView.setOnClickListener {
            listener?.onClose()
            dismiss()
        }
    }

    override fun show() {
        super.show()
        listener?.onShow(binding.container)
    }
}
