/*
 * Shows a shelf of novels in a RecyclerView, filling each row's cover, name, chapter title and
 * content from one NovelData item. Callers extend the nullable list field with addNovels or swap
 * it with replaceNovels. Both getItemCount and onBindViewHolder read that field, so a null list
 * shows no rows. Row taps go to an optional listener with the view, position and item.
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

class NovelshelfAdapter(val context: Context) :
    RecyclerView.Adapter<NovelshelfAdapter.MyHolder>() {
    var novelList: MutableList<NovelData>? = mutableListOf()
    var itemClickListener: OnShelfItemClickListener? = null

    interface OnShelfItemClickListener {
        fun onItemClick(v: View?, position: Int, novelData: NovelData)
    }

    override fun getItemCount(): Int {
        return novelList?.size ?: 0
    }

    /**
     * Null input adds nothing, and the call is ignored while novelList is null. No notify method
     * is called here, so rows change on screen only after the caller notifies the adapter.
     */
    fun addNovels(list: List<NovelData>?) {
        novelList?.addAll(list ?: emptyList())
    }

    /**
     * Stores the caller's list itself, so the adapter reads whatever later changes the caller
     * makes to it; passing null makes the count zero.
     */
    fun replaceNovels(list: MutableList<NovelData>?) {
        novelList = list
    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val novel = novelList!![position]
        GlideUtil.loadImage(context, novel.picH, holder.coverImage)
        holder.nameText.text = novel.name
        holder.chapterText.text = novel.chapterTitle
        holder.contentText.text = novel.content
        // The listener is read when the row is bound, so a listener set later reaches a row only
        // after that row is rebound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener { v ->
                itemClickListener!!.onItemClick(
                    v,
                    position,
                    novel
                )
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHolder {
        val inflate = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.item_novel_shelf, viewGroup,
            false
        )
        return MyHolder(inflate)
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var coverImage: ImageView = itemView.findViewById<ImageView>(R.id.item_image)
        var nameText: TextView = itemView.findViewById<TextView>(R.id.item_title)
        var chapterText: TextView = itemView.findViewById<TextView>(R.id.item_chapter)
        var contentText: TextView = itemView.findViewById<TextView>(R.id.item_content)
    }
}
