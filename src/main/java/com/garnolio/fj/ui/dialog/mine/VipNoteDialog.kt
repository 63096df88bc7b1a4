/*
 * Shows a note dialog whose body text comes from the caller and which closes from its close label.
 */
package com.garnolio.fj.ui.dialog.mine

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseDialog
import com.garnolio.fj.databinding.DialogVipNoteBinding

class VipNoteDialog(private val context: Context, private var text: String?) :
    BaseDialog<DialogVipNoteBinding>(
        context, R.style.DialogStyle
    ) {

    override fun initData() {
        // TextUtils.isEmpty treats null and empty the same way, so either one keeps the layout's
        // default content.
        if (!TextUtils.isEmpty(text)) binding.tvContent.text = text

        binding.tvClose.setOnClickListener { dismiss() }
    }


    interface ConfirmListener {
        fun sure()
        fun close()
    }

    /**
     * Holds the ConfirmListener set through setListener. initData wires only the close label,
     * which calls dismiss directly.
     */
    private var listener: ConfirmListener? = null
    fun setListener(tipListener: ConfirmListener) {
        this.listener = tipListener
    }

    override fun getViewBinding(inflater: LayoutInflater): DialogVipNoteBinding {
        return DialogVipNoteBinding.inflate(inflater)
    }


}
