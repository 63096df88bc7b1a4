/*
 * Clears the app's caches for a screen. Run on a worker thread: it empties Glide's disk cache and
 * the cache folders, then on the UI thread clears Glide's memory cache, closes the screen's
 * loading dialog and says it is done.
 */
package com.garnolio.fj.ui.activity.mine

import com.bumptech.glide.Glide
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.ToastUtil

class ClearCacheTask(private val activity: BaseActivity<*, *>) : Runnable {

    override fun run() {
        Glide.get(activity).clearDiskCache()
        activity.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        activity.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        activity.runOnUiThread {
            Glide.get(activity).clearMemory()
            activity.loadingDialog.dismiss()
            ToastUtil.showMessage("清理完成")
        }
    }
}
