/*
 * Shows novel chapters in a RecyclerView, one row per chapter, with the chapter name as the title
 * and its text as the body. The caller fills the chapter list through addChapters or
 * replaceChapters, and neither of these tells the RecyclerView, so the caller has to call a notify
 * method afterwards. Text size and color are shared by every row, and each setter rebinds the
 * whole list so visible rows pick up the change. When a click listener is set, tapping a row
 * reports the bound position back to it.
 */
package com.garnolio.fj.ui.adapter.novel

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.NovelTxtChapterInfo

class ReadingContentAdapter(private val context: Context) :
    RecyclerView.Adapter<ReadingContentAdapter.MyHolder>() {

    /**
     * May be null: getItemCount then reports zero rows and addChapters does nothing. After
     * replaceChapters the adapter keeps the caller's own list instance.
     */
    var chapters: MutableList<NovelTxtChapterInfo?>? = ArrayList()

    private var itemClickListener: OnItemClickListener? = null
    /**
     * Zero keeps the size from the layout. Any other value is in sp and titles are drawn 2sp
     * larger, so a value of 16 gives 16sp body text and 18sp titles.
     */
    private var textSize = 0

    override fun getItemCount(): Int {
        return if (chapters != null) chapters!!.size else 0
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    fun setTextSize(textSize: Int) {
        this.textSize = textSize
        notifyDataSetChanged()
    }

    /**
     * Zero keeps the layout's colors. Any other value is a color resource id that is applied to
     * both the title and the body.
     */
    private var textColorRes = 0

    fun setTextColorRes(textColorRes: Int) {
        this.textColorRes = textColorRes
        notifyDataSetChanged()
    }

    fun addChapters(dataBean: MutableList<NovelTxtChapterInfo>) {
        chapters?.addAll(dataBean)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val chapter = chapters?.get(position)
        holder.titleView.text = chapter?.name
        // Size, color and click handling are only applied when the chapter has content, so a
        // chapter with an empty body shows its title over an empty body and takes no tap.
        if (!TextUtils.isEmpty(chapter?.content)) {
            // Start each indented paragraph on a new line
            val content = chapter?.content?.replace("　　", "\n　　")
            holder.contentView.text = content
            if (textSize != 0) {
                holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (textSize + 2).toFloat())
            }
            if (textColorRes != 0) {
                holder.titleView.setTextColor(context.resources.getColor(textColorRes))
                holder.contentView.setTextColor(context.resources.getColor(textColorRes))
            }
            if (itemClickListener != null) {
                // The lambda captures the position from bind time, not the holder's current
                // position.
                holder.itemView.setOnClickListener { view ->
                    itemClickListener!!.onItemClick(
                        view,
                        position
                    )
                }
            }
        } else {
            holder.contentView.text = ""
            holder.itemView.setOnClickListener(null)
        }
    }

    /**
     * Swaps in the list reference without notifying the RecyclerView.
     */
    fun replaceChapters(dataBean: MutableList<NovelTxtChapterInfo?>) {
        chapters = dataBean
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.ЙвгЪСор,
            parent, false
        )
        return MyHolder(view, viewType)
    }

    class MyHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView
        var contentView: TextView

        /**
         * The views are looked up once when the holder is created, and every later bind reuses
         * them.
         */
        init {
            titleView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
            contentView = itemView.findViewById(R.id.ауяючТДчФыЮЧюхаюР)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
}
