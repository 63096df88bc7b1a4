/*
 * A click listener with a cooldown: a click within [interval] ms of the last accepted one runs no
 * action and tells onAdLoadingCallback that the ad is still loading (isLoading true, isCompleted
 * false); any other click is accepted and runs onClick.
 */
package com.quatetia.splash.util

import android.os.SystemClock
import android.view.View

fun View.onClickWithCooldown(
    interval: Long,
    onAdLoadingCallback: ((isLoading: Boolean, isCompleted: Boolean) -> Unit)? = null,
    onClick: () -> Unit,
) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < interval) {
            onAdLoadingCallback?.invoke(true, false)
        } else {
            lastClick = now
            onClick()
        }
    }
}
