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

class ChangeInfoDialog(private val context: Context, private val mName1: String,private val mName2: String): BaseDialog<DialogChangeInfoBinding>(context, R.style.DialogStyle) {


    private var tipListener: TipListener? = null
    override fun initData() {
        super.initData()
        // An empty label leaves the layout's own text in place.
        if (mName1 != null && mName1 != "") binding.tvName1.text = mName1
        if (mName2 != null && mName2 != "") binding.tvName2.text = mName2
        binding.tvName1.setOnClickListener {
            // The dialog is dismissed before the callback runs. With no listener set, the tap only
            // closes the dialog.
            dismiss()
            if (tipListener!= null)
                tipListener!!.name1()
        }
        binding.tvName2.setOnClickListener {
            dismiss()
            if (tipListener!= null)
                tipListener!!.name2()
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
        fun name1()
        fun name2()
    }
    fun setTipListener(tipListener: TipListener) {
        this.tipListener = tipListener
    }

    override fun getViewBinding(inflater: LayoutInflater): DialogChangeInfoBinding {
        return DialogChangeInfoBinding.inflate(inflater)
    }


}
