/*
 * Binds member comic entries into RecyclerView rows that show a cover image, a name and a single
 * text line of categories. setItems replaces the whole list, and a null argument leaves it empty;
 * the caller then has to notify the RecyclerView. Row clicks go to the listener set through
 * setOnItemClickListener, which is attached only during binding, so it should be set before rows
 * appear.
 */
package com.garnolio.fj.ui.adapter.vip

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.MemberComicListData
import com.garnolio.fj.databinding.ItemComicContent3Binding

class MemberComicAdapter(private val mContext: Context) :
    RecyclerView.Adapter<MemberComicAdapter.MyHolder>() {
    val items: MutableList<MemberComicListData> = mutableListOf()

    /**
     * 监听相关
     */
    private var listener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Defers to the base adapter, so every row shares one view type and onCreateViewHolder ignores
     * viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    fun setItems(list: MutableList<MemberComicListData>?) {
        this.items.clear()
        if (list != null) {
            this.items.addAll(list)
        }
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = items[position]
        GlideUtil.loadImage(mContext, item.imgH, holder.img)
        holder.title.text = item.comicName
        // Categories are joined with single spaces, so a list of "A" and "B" shows "A B"; a null
        // list shows an empty label rather than stale text from a recycled holder.
        holder.label.text = item.classIdName?.joinToString(" ") ?: ""
        listener?.let {
            holder.itemView.setOnClickListener { v ->
                it.onItemClick(
                    v,
                    position,
                    item
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding: ItemComicContent3Binding =
            ItemComicContent3Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyHolder(binding)
    }

    inner class MyHolder(val binding: ItemComicContent3Binding) : RecyclerView.ViewHolder(binding.root) {
        val img: ImageView = binding.img
        val title: TextView = binding.title
        val label: TextView = binding.label

    }

    // 接口回调
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, item: MemberComicListData?)
    }
}
