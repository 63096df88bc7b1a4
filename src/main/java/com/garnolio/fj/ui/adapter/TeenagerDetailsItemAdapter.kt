/*
 * Lists TeenagerItem entries in a RecyclerView, each row with an image, a name and a LabelsView
 * filled from classIdName. The host supplies the list through setItems or replaceItems and an
 * optional OnItemClickListener. onCreateViewHolder inflates a row, and onBindViewHolder fills it
 * from the item at that position. A listener registered after a row is bound reaches that row only
 * once the row is bound again.
 */
package com.garnolio.fj.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.donkingliang.labels.LabelsView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.TeenagerItem

class TeenagerDetailsItemAdapter(private val mContext: Context) : RecyclerView.Adapter<TeenagerDetailsItemAdapter.MyHolder>() {

    private var itemClickListener: OnItemClickListener? = null

    /**
     * May hold null, in which case getItemCount returns 0 and nothing is bound.
     */
    private var items: List<TeenagerItem>? = emptyList()

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, item: TeenagerItem?)
    }

    /**
     * Views are found once per inflated row and reused on every later bind.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
        var name: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
        var labels: LabelsView = itemView.findViewById(R.id.хСРДйЗДЬКККфдёыыЛ)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // The row is inflated with parent for layout params but not attached, since RecyclerView
        // adds it.
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.гБХ, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        // A null items list makes item null, so the name is cleared.
        val item = items?.get(position)
        GlideUtil.loadImage(mContext, item?.imgH, holder.image)
        holder.name.text = item?.name
        // Labels are replaced on each bind, so a reused row does not keep the labels of its
        // previous item.
        holder.labels.setLabels(item?.classIdName)
        if (itemClickListener != null) {
            // The listener is read again when the click happens
            holder.itemView.setOnClickListener {
                // Reports the position captured at bind time together with that item.
                itemClickListener!!.onItemClick(it, position, item)
            }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun getItems(): List<TeenagerItem>? {
        return items
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun setItems(items: List<TeenagerItem>?) {
        this.items = items
    }

    /**
     * Like setItems, this keeps the caller's list reference rather than a copy.
     */
    fun replaceItems(newItems: List<TeenagerItem>?) {
        this.items = newItems
    }

}
