package com.garnolio.fj.common.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.pay.vip.ImageDialog
import com.garnolio.fj.common.utils.DeviceUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.mainHandler
import java.util.UUID

/**
 * A screen with its view binding and view model. onCreate sets the binding's root as the content,
 * creates the view model, then runs initData, initObserver and initClick in that order.
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    lateinit var binding: VB

    lateinit var viewModel: VM

    val loadingDialog: ImageDialog by lazy { ImageDialog(this) }

    abstract fun getViewBinding(): VB

    abstract fun getViewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        initData()
        initObserver()
        initClick()
    }

    open fun initData() {}

    open fun initObserver() {}

    open fun initClick() {}

    /** Keeps the content below the status bar by padding the root with the bar's height. */
    fun setupWindowInsetsForTopBar() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
            insets
        }
    }

    /**
     * The id this device logs in with: made once (from ANDROID_ID, or a random one) and kept, so
     * every start logs in as the same user. [callback] runs on the main thread.
     */
    fun loadBoxId(callback: (String?) -> Unit) {
        var boxId = SpUtil.getString(this, "BOX_ID")
        if (boxId.isEmpty()) {
            boxId = DeviceUtil.getDeviceId(this)?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
            SpUtil.putString(this, "BOX_ID", boxId)
        }
        mainHandler.post { callback(boxId) }
    }
}
