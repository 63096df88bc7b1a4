/*
 * The search screen's VIP prompt, shown when a hot word finds nothing for a user without a module:
 * "开通会员" runs the VIP listener, "关闭" the close listener; either dismisses the dialog.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.garnolio.fj.R

class VipMaskDialog(context: Context) : Dialog(context, R.style.DialogStyle) {

    private var onClose: () -> Unit = {}

    private var onVip: () -> Unit = {}

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    fun setOnVipListener(listener: () -> Unit) {
        onVip = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_mask)
        findViewById<View>(R.id.vipButton).setOnClickListener {
            dismiss()
            onVip()
        }
        findViewById<View>(R.id.closeButton).setOnClickListener {
            dismiss()
            onClose()
        }
    }
}
