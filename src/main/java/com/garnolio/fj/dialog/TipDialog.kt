/*
 * A two-button confirmation dialog with a title and a message. onCreate inflates the layout and
 * looks up the four text views, then bindViews fills them from the constructor values. Either
 * button dismisses the dialog first and then notifies the ConfirmListener, if one is set. When
 * confirmText or cancelText is null, that button keeps the label from the layout.
 */
package com.garnolio.fj.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.garnolio.fj.R

class TipDialog(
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
     * Set through setListener and may stay null, in which case a button tap only dismisses the
     * dialog.
     */
    private var listener: ConfirmListener? = null

    interface ConfirmListener {
        fun close()//取消（关闭）
        fun sure()//确定
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ИЙврЁХЫтГВрЭ)

        // 绑定视图
        titleView = findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
        contentView = findViewById(R.id.ауяючТДчФыЮЧюхаюР)
        confirmButton = findViewById(R.id.юдПЕрКГфЛвжьмаЮгиц)
        cancelButton = findViewById(R.id.РУИаСЦёЩ)


        // 绑定数据
        bindViews()

    }

    private fun bindViews() {
        //标题
        titleView?.text = title
        //内容
        contentView?.text = content
        //确定按钮
        confirmText?.let { confirmButton?.text = it }
        //取消按钮
        cancelText?.let { cancelButton?.text = it }
        //取消
        cancelButton?.setOnClickListener { view ->
            this@TipDialog.dismiss()
            listener?.close()
        }
        //确定
        confirmButton?.setOnClickListener { view ->
            this@TipDialog.dismiss()
            listener?.sure()
        }
    }

    /**
     * Works only after onCreate has found the view. Called earlier, the text is dropped and
     * bindViews later shows the constructor content instead.
     */
    fun setContent(content: String) {
        contentView?.text = content
    }

    fun setListener(listener: ConfirmListener) {
        this.listener = listener
    }

}
