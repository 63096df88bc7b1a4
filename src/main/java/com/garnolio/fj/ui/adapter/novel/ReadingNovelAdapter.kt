/*
 * Lists a novel's chapters in a RecyclerView, with one row per entry of catalogue.list showing the
 * chapter name and, for VIP chapters, an icon. The catalogue starts as an empty
 * NovelCatalogueTotalListData and is replaced whole by updateCatalogue. The adapter never calls a
 * notify method itself. Row taps go to an optional listener with the view, position and chapter.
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
import com.garnolio.fj.data.model.remote.NovelCatalogueChapter
import com.garnolio.fj.data.model.remote.NovelCatalogueTotalListData

class ReadingNovelAdapter(val mContext: Context) :
    RecyclerView.Adapter<ReadingNovelAdapter.MyHolder>() {
    var itemClickListener: OnChapterItemClickListener? = null
    var catalogue: NovelCatalogueTotalListData = NovelCatalogueTotalListData()

    interface OnChapterItemClickListener {
        fun onItemClick(v: View?, position: Int, data: NovelCatalogueChapter)
    }

    class MyHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var vipIcon: ImageView = itemView.findViewById<ImageView>(R.id.item_image)
        var titleText: TextView = itemView.findViewById<TextView>(R.id.item_title)
    }

    override fun getItemCount(): Int {
        return catalogue.list?.size ?: 0
    }

    /**
     * Falls back to the default type, which is the same for every row, so onCreateViewHolder
     * always inflates item_novel_chapter.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(
            R.layout.item_novel_chapter, parent,
            false
        )
        return MyHolder(inflate, viewType)
    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val novelData = catalogue.list!![position]
        // Both branches set visibility, so a recycled row never keeps the icon from an earlier VIP
        // chapter.
        if (novelData.vip) {
            holder.vipIcon.visibility = View.VISIBLE
        } else {
            holder.vipIcon.visibility = View.GONE
        }

        holder.titleText.text = novelData.name
        // The position and chapter are captured at bind time, and a listener set later reaches a
        // row only once that row is rebound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener { v ->
                itemClickListener!!.onItemClick(
                    v,
                    position,
                    novelData
                )
            }
        }
    }

    fun updateCatalogue(dataBean: NovelCatalogueTotalListData) {
        this.catalogue = dataBean
    }
}
