/*
 * The bullet settings of the comic reading screen: track count, speed, text size and
 * transparency. It starts from the BarrageView's current choices; each change is saved (the
 * screen reads BARRAGE_LINENUM / SPEED / TEXTSIZE / ALPHA when it opens) and handed to the
 * SettingListener, which applies it to the BarrageView.
 */
package chaptermenu

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseDialog
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.databinding.DialogChapterMenuBinding
import com.garnolio.fj.ui.view.BarrageView

class ChapterMenuDialog(private val activity: Activity, private val barrageView: BarrageView) :
    BaseDialog<DialogChapterMenuBinding>(activity, R.style.DialogStyle) {

    interface ChapterMenuDialogListener {
        fun onItemClick(view: View, position: Int)
    }

    interface SettingListener {
        fun close()
        fun lineNum(lineNum: Int)
        fun speed(speed: Int)
        fun textSize(size: Int)
        /** 0 (invisible) to 100 (opaque). */
        fun transparency(transparency: Int)
    }

    private var listener: ChapterMenuDialogListener? = null
    private var settingListener: SettingListener? = null

    fun setListener(listener: ChapterMenuDialogListener) {
        this.listener = listener
    }

    fun setSettingListener(listener: SettingListener) {
        settingListener = listener
    }

    override fun getViewBinding(inflater: LayoutInflater) = DialogChapterMenuBinding.inflate(inflater)

    override fun initData() {
        // Positions as BarrageView takes them: lines 0..6 = 2..8 tracks, speed and size 0..4.
        fillOptions(binding.lineOptions, (2..8).map { "$it" }, barrageView.linePosition) {
            SpUtil.putInt(activity, "BARRAGE_LINENUM", it)
            settingListener?.lineNum(it)
        }
        fillOptions(binding.speedOptions, listOf("很慢", "慢", "正常", "快", "很快"), barrageView.speedPosition) {
            SpUtil.putInt(activity, "BARRAGE_SPEED", it)
            settingListener?.speed(it)
        }
        fillOptions(binding.textSizeOptions, listOf("极小", "小", "标准", "大", "极大"), barrageView.textSizePosition) {
            SpUtil.putInt(activity, "BARRAGE_TEXTSIZE", it)
            settingListener?.textSize(it)
        }
        binding.alphaSeek.max = 100
        binding.alphaSeek.progress = (barrageView.barrageAlpha * 100).toInt()
        binding.alphaSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                SpUtil.putFloat(activity, "BARRAGE_ALPHA", progress / 100f)
                settingListener?.transparency(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun initClick() {
        binding.closeButton.setOnClickListener {
            dismiss()
            settingListener?.close()
        }
    }

    /** One option view per label in [row]; a tap marks it chosen and hands its position to [onPick]. */
    private fun fillOptions(row: LinearLayout, labels: List<String>, chosen: Int, onPick: (Int) -> Unit) {
        val views = labels.mapIndexed { i, label ->
            TextView(context).apply {
                text = label
                setPadding(24, 12, 24, 12)
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            }
        }
        fun mark(pos: Int) = views.forEachIndexed { i, v ->
            v.setTextColor(context.resources.getColor(if (i == pos) R.color.barrage_option_chosen else R.color.barrage_option))
        }
        views.forEachIndexed { i, v ->
            row.addView(v)
            v.setOnClickListener {
                mark(i)
                onPick(i)
                listener?.onItemClick(it, i)
            }
        }
        mark(chosen)
    }
}
