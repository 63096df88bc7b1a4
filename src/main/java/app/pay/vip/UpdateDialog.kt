/*
 * Shows an app-update prompt whose message, download and cancel behaviour come from the
 * SystemUpdateData passed to setUpdateInfo. That call has to come before the dialog is first
 * shown, because onCreate fills the message from updateInfo. It also builds the DownloadAppUtils
 * from the Activity that the dialog's context wraps. The confirm button hands the info and
 * progress bar to that helper and mirrors its percent callbacks into a label. Cancel either
 * dismisses the dialog or, for a forced update, finishes the host Activity.
 */
package app.pay.vip

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.DownloadAppUtils
import com.garnolio.fj.data.model.remote.SystemUpdateData

/**
 * Description:版本更新弹窗
 */
class UpdateDialog(context: Context) : Dialog(context, R.style.DialogStyle) {
    private lateinit var progressText: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var cancelButton: TextView
    private lateinit var sureButton: TextView
    private lateinit var contentText: TextView
    /**
     * Stays null until setUpdateInfo runs, and both click handlers return early while it is null,
     * so downloadUtils is never touched before it is assigned.
     */
    private var updateInfo: SystemUpdateData? = null
    private lateinit var downloadUtils: DownloadAppUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update)
        // 设置弹窗宽度和高度
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window?.setGravity(Gravity.CENTER)

        initViews()
        bindListeners()
    }

    fun setUpdateInfo(info: SystemUpdateData) {
        this.updateInfo = info
        // If no Activity is found, this throws IllegalStateException after updateInfo has already
        // been stored, and downloadUtils stays unassigned.
        val activity = findActivity(context)
            ?: throw IllegalStateException("Cannot get Activity from context")
        downloadUtils = DownloadAppUtils(activity)
    }

    /**
     * 从 Context 中查找 Activity（处理 ContextThemeWrapper 等包装类型）
     */
    fun findActivity(context: Context): Activity? {
        var ctx = context
        // Follows baseContext links one by one and gives null once it reaches a context that is
        // not a ContextWrapper.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }

    fun initViews() {
        contentText = findViewById(R.id.tv_content)
        sureButton = findViewById(R.id.tv_sure)
        cancelButton = findViewById(R.id.tv_cancel)
        progressBar = findViewById(R.id.progress_bar)
        progressText = findViewById(R.id.tv_progress)

        // This only shows the message if setUpdateInfo ran before onCreate.
        updateInfo?.apply {
            contentText.text = updateMsg
        }
    }

    fun bindListeners() {
        sureButton.setOnClickListener { onSureClick() }
        cancelButton.setOnClickListener { onCancelClick() }
    }

    private fun onSureClick() {
        val info = updateInfo ?: return

        progressBar.progress = 0
        progressText.text = "0%"
        sureButton.text = "下载中..."
        // Disabling the button stops repeated taps from starting a second download.
        sureButton.isEnabled = false

        // 设置进度监听
        downloadUtils.setProgressCallback { percent ->
            updateProgressText(percent)
        }

        // 开始下载
        downloadUtils.startDownLoad(info, progressBar)
    }

    private fun updateProgressText(percent: Int) {
        progressText.text = "${percent}%"
    }

    private fun onCancelClick() {
        val info = updateInfo ?: return

        if (info.isForceUpdate) {
            // 强制更新，关闭当前 Activity
            dismiss()
            findActivity(context)?.finish()
        } else {
            // 非强制更新，直接关闭
            dismiss()
        }
    }
}
