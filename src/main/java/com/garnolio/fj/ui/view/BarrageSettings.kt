/*
 * The choices BarrageView's settings pick by position: scroll speed in pixels per millisecond,
 * bullet text size in sp, and the number of tracks.
 */
package com.garnolio.fj.ui.view

enum class BarrageSpeed(val value: Float) {
    VERY_SLOW(0.15f), SLOW(0.25f), NORMAL(0.35f), FAST(0.5f), VERY_FAST(0.7f)
}

enum class BarrageTextSize(val value: Float) {
    EXTRA_SMALL(10f), SMALL(12f), NORMAL(14f), LARGE(16f), EXTRA_LARGE(18f)
}

enum class BarrageLineCount(val value: Int) {
    LINES_2(2), LINES_3(3), LINES_4(4), LINES_5(5), LINES_6(6), LINES_7(7), LINES_8(8)
}
