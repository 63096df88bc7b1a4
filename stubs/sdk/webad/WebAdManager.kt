/*
 * Stand-in for the web-ad SDK's entry point (webad, not served by any registry; a web ad network
 * cannot be had here). init reports success on the main thread; showBanner puts a plain grey
 * "广告" box into the container.
 */
package webad

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import webadlistener.WebAdInitListener

class WebAdManager private constructor() {

    companion object {
        private val manager = WebAdManager()

        fun getInstance(): WebAdManager = manager
    }

    fun init(context: Context, appId: String, deviceId: String?, packageName: String, appKey: String, listener: WebAdInitListener) {
        Handler(Looper.getMainLooper()).post { listener.initSuccess() }
    }

    fun showBanner(container: ViewGroup) {
        container.removeAllViews()
        container.addView(TextView(container.context).apply {
            text = "广告"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.GRAY)
            minHeight = (50 * resources.displayMetrics.density).toInt()
        })
    }
}
