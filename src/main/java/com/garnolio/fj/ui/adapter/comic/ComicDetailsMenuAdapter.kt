/*
 * Shows a comic's chapter list as RecyclerView rows, each giving the chapter name and a VIP tag
 * that appears only for VIP chapters. The host fills the list through addChapters or
 * resetChapters. Neither of them notifies the adapter, so the caller must do that afterwards for
 * the rows to redraw. Taps go to the listener set with setOnItemClickListener, which receives the
 * tapped view and its row index.
 */
package com.garnolio.fj.ui.adapter.comic

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.ComicChapter

class ComicDetailsMenuAdapter(private val context: Context) :
    RecyclerView.Adapter<ComicDetailsMenuAdapter.MyHolder>() {

    var chapters: MutableList<ComicChapter> = mutableListOf()

    private var itemClickListener: ComicDetailsMenuAdapterListener? = null

    override fun getItemCount(): Int {
        return chapters.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    fun addChapters(data: List<ComicChapter>) {
        chapters.addAll(data)
    }

    fun resetChapters(data: List<ComicChapter>) {
        // Keeps a new mutable copy of data, so later edits to the caller's list do not reach the
        // adapter; addChapters instead appends to the current list.
        chapters = data.toMutableList()
    }

    fun setOnItemClickListener(listener: ComicDetailsMenuAdapterListener?) {
        itemClickListener = listener
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val chapter = chapters[position]

        holder.nameView.text = chapter.chapterName
        // GONE rather than INVISIBLE, so rows of non-VIP chapters take no space for the tag.
        holder.vipView.visibility = if (chapter.vip) View.VISIBLE else View.GONE

        // 点击事件
        holder.itemView.setOnClickListener {
            // The index passed on is the one this row had when it was bound; with no listener set,
            // taps do nothing.
            itemClickListener?.onItemClick(it, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.ДЭжвч, parent, false)

        return MyHolder(view, viewType)
    }

    class MyHolder(itemView: View, viewType: Int) :
        RecyclerView.ViewHolder(itemView) {
        var vipView: TextView = itemView.findViewById<TextView>(R.id.СйПОИОмиисЧжЖпмыЯФё)
        var nameView: TextView = itemView.findViewById<TextView>(R.id.ШаЯгдТахБцАеВпшшТ)
    }

    interface ComicDetailsMenuAdapterListener {
        fun onItemClick(view: View, position: Int)
    }
}
