/*
 * Shows NovelData rows with a cover, a name and tags, and reports clicks together with the clicked
 * novel. setNovels replaces the list reference, and rows change only when the RecyclerView rebinds
 * them. The listener is private and set through setOnItemClickListener. It is checked at bind
 * time, so rows bound before it is set stay unclickable until they are rebound.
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

class NovelLikeAdapter(private val mContext: Context) : RecyclerView.Adapter<NovelLikeAdapter.MyHolder>() {
    var data: List<NovelData>? = mutableListOf()

    override fun getItemCount(): Int = data?.size ?: 0

    /**
     * This is always the default type 0, so every row shares one layout, and MyHolder receives
     * that 0.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * Passing null makes getItemCount return 0.
     */
    fun setNovels(novels: List<NovelData>?) {
        this.data = novels
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.ПыСгЖЫЦЁфыс, parent, false)
        return MyHolder(view, viewType)
    }

    /**
     * The bind-time position is captured by the click lambda, and the lint suppression covers that
     * use.
     */
    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val novel = data!![position]
        GlideUtil.loadImage(mContext, novel.picH, holder.image)

        holder.name.text = novel.name

        holder.tags.text = novel.tags

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener {
                // This reports the position and novel captured at bind time, for example 3 and
                // data[3], even if the list changed afterwards without a rebind.
                onItemClickListener!!.onItemClick(it, position, novel)
            }
        }
    }

    private var onItemClickListener: OnLikeItemClickListener? = null

    interface OnLikeItemClickListener {
        fun onItemClick(view: View?, position: Int, novel: NovelData)
    }

    fun setOnItemClickListener(onItemClickListener: OnLikeItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    class MyHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
        var name: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
        /**
         * The row layout must contain all three ids, otherwise findViewById returns null for a
         * non-null property.
         */
        var tags: TextView = itemView.findViewById(R.id.УлЬД)

    }
}
