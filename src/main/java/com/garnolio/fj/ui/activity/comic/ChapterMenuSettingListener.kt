/*
 * Applies each barrage setting chosen in the chapter menu dialog directly to the activity's
 * barrageView; close is a no-op.
 */
package com.garnolio.fj.ui.activity.comic

import chaptermenu.ChapterMenuDialog

class ChapterMenuSettingListener(val activity:ComicDetailsActivity):ChapterMenuDialog.SettingListener {
    override fun close() {

    }

    override fun lineNum(lineNum: Int) {
        activity.binding.barrageView.setLineCount(lineNum)
    }

    override fun speed(speed: Int) {
        activity.binding.barrageView.setSpeed(speed)
    }

    override fun textSize(size: Int) {
        activity.binding.barrageView.setTextSize(size)
    }

    override fun transparency(transparency: Int) {
        // Dividing by 100.0f keeps this floating-point, so a setting of 60 becomes 0.6f instead of
        // integer division giving 0.
        activity.binding.barrageView.barrageAlpha = transparency / 100.0f
    }
}
