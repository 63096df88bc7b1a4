/*
 * Stand-in for the web-ad SDK's init callback (webadlistener, not served by any registry; a web
 * ad network cannot be had here).
 */
package webadlistener

abstract class WebAdInitListener {
    abstract fun initSuccess()
    abstract fun initError(errorInfo: String?)
}
