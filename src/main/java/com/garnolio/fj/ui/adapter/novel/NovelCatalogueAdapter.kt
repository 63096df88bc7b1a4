/*
 * Lists the chapters of one novel, one row each, showing the chapter name and a lock icon on VIP
 * chapters. bindDetails replaces the whole details object without notifying the RecyclerView, and
 * the row count follows details.bookChapter. Taps are forwarded to chapterClickListener with the
 * row position captured at bind time, and the handler is only attached if the listener was
 * assigned before binding.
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
import com.garnolio.fj.data.model.remote.NovelDetailsData

class NovelCatalogueAdapter(private val context: Context?) :
    RecyclerView.Adapter<NovelCatalogueAdapter.MyHolder>() {

    /**
     * This starts as an empty object, so the count can be read before bindDetails is called. A
     * null or empty bookChapter gives zero rows.
     */
    var details = NovelDetailsData()
    var chapterClickListener: ChapterClickListener? = null

    class MyHolder(itemView: View, type: Int) : RecyclerView.ViewHolder(itemView) {
        var lockIcon: ImageView = itemView.findViewById<ImageView>(R.id.ЕртМйОщ)
        var nameView: TextView = itemView.findViewById<TextView>(R.id.ШаЯгдТахБцАеВпшшТ)
    }

    override fun getItemCount(): Int {
        return if (details.bookChapter.isNullOrEmpty()) 0 else details.bookChapter!!.size
    }

    /**
     * This returns the default, so every row shares one view type and one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.яВабтю, parent, false)
        return MyHolder(itemView, viewType)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val dataBean = details.bookChapter!!.get(position)
        // Both branches set the visibility, so a recycled row never shows a stale lock state.
        if (dataBean.vip) {
            holder.lockIcon.visibility = View.VISIBLE
        } else {
            holder.lockIcon.visibility = View.GONE
        }
        holder.nameView.text = dataBean.name
        if (chapterClickListener != null) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    chapterClickListener!!.onItemClick(v, position)
                }

            })
        }
    }

    /**
     * This only replaces the reference. Rows reflect the new chapters only after the adapter is
     * notified.
     */
    fun bindDetails(dataBean: NovelDetailsData) {
        this.details = dataBean
    }

    interface ChapterClickListener {
        fun onItemClick(view: View?, position: Int)
    }

}
