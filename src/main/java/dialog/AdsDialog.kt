/*
 * The "watch an ad or open a membership" dialog. The main screen's form (context, firstLookAds)
 * offers the rewarded ad (sure) and, to a user who has watched or dismissed the ad wall before,
 * the membership (vip); it stays open while the ad plays and the screen closes it with
 * dismissAfterReward once the reward has arrived. The search's form (context, title, content,
 * confirm, cancel) is a two-button prompt: confirm calls sure, the other button look, and either
 * closes it. The close control always closes it and calls close.
 */
package dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseDialog
import com.garnolio.fj.databinding.DialogAdsBinding

class AdsDialog private constructor(
    context: Context,
    private val firstLookAds: Boolean,
    private val texts: Array<String>?,
) : BaseDialog<DialogAdsBinding>(context, R.style.DialogStyle) {

    /** The main screen's dialog. */
    constructor(context: Context, firstLookAds: Boolean) : this(context, firstLookAds, null)

    /** A prompt with its own texts; the buttons read confirm (sure) and cancel (look). */
    constructor(context: Context, title: String, content: String, confirm: String, cancel: String) :
        this(context, true, arrayOf(title, content, confirm, cancel))

    interface Listener {
        fun close()
        fun sure()
        fun vip() {}
        fun look() {}
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun getViewBinding(inflater: LayoutInflater) = DialogAdsBinding.inflate(inflater)

    override fun initData() {
        setCancelable(false)
        texts?.let { (title, content, confirm, cancel) ->
            binding.tvTitle.text = title
            binding.tvContent.text = content
            binding.tvVip.text = confirm
            binding.tvLook.text = cancel
        }
        // The first time, the main screen's dialog offers only the ad.
        binding.tvVip.visibility = if (firstLookAds) View.VISIBLE else View.GONE
    }

    override fun initClick() {
        binding.closeView.setOnClickListener {
            dismiss()
            listener?.close()
        }
        binding.tvLook.setOnClickListener {
            if (texts == null) {
                listener?.sure()
            } else {
                dismiss()
                listener?.look()
            }
        }
        binding.tvVip.setOnClickListener {
            if (texts == null) {
                listener?.vip()
            } else {
                dismiss()
                listener?.sure()
            }
        }
    }

    /** Closes the dialog once the rewarded ad it started has paid its reward. */
    fun dismissAfterReward() {
        if (isShowing) dismiss()
    }
}
