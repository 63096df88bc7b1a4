/*
 * Displays novel search results, one row per entry with a cover, name, content text and author
 * line, and hands the tapped NovelData to an optional listener. setData replaces the list without
 * notifying, so the caller must trigger the refresh. The listener is read at bind time, so rows
 * bound before it is set have no click handler until they are rebound. MyHolder looks up its four
 * views once when the row is created, so binding only assigns values.
 */
package com.garnolio.fj.ui.adapter.novel

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.NovelData

import java.util.Collections

class NovelSearchAdapter(private val context: Context) :
    RecyclerView.Adapter<NovelSearchAdapter.MyHolder>() {
    /**
     * Starts as an empty list, giving zero rows until setData supplies one; the adapter only reads
     * the list and never adds to it.
     */
    var dataList: MutableList<NovelData> = Collections.emptyList()
    private var onItemClickListener: OnSearchItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnSearchItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setData(dataBean: MutableList<NovelData>) {
        this.dataList = dataBean
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        // The count equals the current list's size, and every position up to it indexes the list
        // directly.
        return if (dataList != null) {
            dataList.size
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ЮБФЪеННфтЖдбПЁЯЯШ, parent, false)
        return MyHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = dataList[position]
        GlideUtil.loadImage(context, item.picH, holder.image)
        holder.title.text = item.name
        holder.content.text = item.content
        // The author name is shown after a fixed label.
        holder.author.text = "作者：" + item.author
        if (onItemClickListener != null) {
            // Each bind sets a new lambda capturing this position and item, replacing the one from
            // the row's previous bind.
            holder.itemView.setOnClickListener { view ->
                onItemClickListener!!.onItemClick(
                    view,
                    position,
                    item
                )
            }
        }
    }

    interface OnSearchItemClickListener {
        fun onItemClick(view: View?, position: Int, item: NovelData)
    }

    class MyHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
        var title: TextView
        var content: TextView
        var author: TextView

        init {
            title = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
            content = itemView.findViewById(R.id.БМюмЁЗЮеовшГЫёмд)
            author = itemView.findViewById(R.id.иЁихФ)
        }
    }
}
