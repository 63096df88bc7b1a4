/*
 * A two-button dialog built on the same layout and view setup as the tip dialog, but its clicks go
 * through companion functions that receive the dialog instance. Cancel dismisses the dialog and
 * then calls close on the listener. Confirm only calls sure, so the listener decides when to close
 * the dialog. bindViews runs from onCreate after the views are found, and the constructor texts
 * replace the button labels only when non-null.
 */
package com.garnolio.fj.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.garnolio.fj.R

class VipUnlockDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val confirmText: String? = null,
    private val cancelText: String? = null
) : BaseDialog(context) {

    private var titleView: TextView? = null//标题
    private var contentView: TextView? = null//内容
    private var confirmButton: TextView? = null//确定按钮
    private var cancelButton: TextView? = null//取消按钮

    /**
     * Read by the companion handlers. When it is null, cancel only dismisses the dialog and
     * confirm does nothing at all.
     */
    private var listener: ConfirmListener? = null

    interface ConfirmListener {
        fun close()
        fun sure()
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ИЙврЁХЫтГВрЭ)

        titleView = findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
        contentView = findViewById(R.id.ауяючТДчФыЮЧюхаюР)
        confirmButton = findViewById(R.id.юдПЕрКГфЛвжьмаЮгиц)
        cancelButton = findViewById(R.id.РУИаСЦёЩ)

        bindViews()
    }

    private fun bindViews() {
        titleView?.text = title
        contentView?.text = content
        confirmText?.let { confirmButton?.text = it }
        cancelText?.let { cancelButton?.text = it }
        cancelButton?.setOnClickListener { view ->
            onCancelClick(this, view)
        }
        confirmButton?.setOnClickListener { view ->
            onConfirmClick(this, view)
        }
    }

    /**
     * Before onCreate the view is still null, so this call has no effect and the constructor
     * content is what appears.
     */
    fun setContent(content: String) {
        contentView?.text = content
    }

    fun setListener(listener: ConfirmListener) {
        this.listener = listener
    }

    companion object{
        fun onCancelClick(dialog: VipUnlockDialog,view: View){
            dialog.dismiss()
            dialog.listener?.close()
        }

        // the dialog stays open on confirm
        fun onConfirmClick(dialog: VipUnlockDialog,view: View){
            dialog.listener?.sure()
        }
    }
}
