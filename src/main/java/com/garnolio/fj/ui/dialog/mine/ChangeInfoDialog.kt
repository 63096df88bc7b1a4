/*
 * Shows a dialog with two caller-supplied choices, a cancel action and a close button, and reports
 * which one the user tapped through an optional TipListener. The caller passes both labels at
 * construction and may register the listener with setTipListener before the dialog is shown.
 * initData then fills in the labels and wires the clicks.
 */
package com.garnolio.fj.ui.dialog.mine

import android.content.Context
import android.view.LayoutInflater
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseDialog
import com.garnolio.fj.databinding.DialogChangeInfoBinding

class ChangeInfoDialog(private val context: Context, private val firstLabel: String,private val secondLabel: String): BaseDialog<DialogChangeInfoBinding>(context, R.style.DialogStyle) {


    private var tipListener: TipListener? = null
    override fun initData() {
        super.initData()
        // An empty label leaves the layout's own text in place.
        if (firstLabel != "") binding.tvName1.text = firstLabel
        if (secondLabel != "") binding.tvName2.text = secondLabel
        binding.tvName1.setOnClickListener {
            // The dialog is dismissed before the callback runs. With no listener set, the tap only
            // closes the dialog.
            dismiss()
            if (tipListener!= null)
                tipListener!!.chooseFirst()
        }
        binding.tvName2.setOnClickListener {
            dismiss()
            if (tipListener!= null)
                tipListener!!.chooseSecond()
        }

        binding.tvCancel.setOnClickListener {
            dismiss()
            if (tipListener!= null)
                tipListener!!.cancel()
        }
        // The close button only dismisses and, unlike cancel, never reaches the listener.
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    interface TipListener {
        fun cancel()
        fun chooseFirst()
        fun chooseSecond()
    }
    fun setTipListener(tipListener: TipListener) {
        this.tipListener = tipListener
    }

    override fun getViewBinding(inflater: LayoutInflater): DialogChangeInfoBinding {
        return DialogChangeInfoBinding.inflate(inflater)
    }


}
