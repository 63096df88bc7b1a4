/*
 * Shows TeenagerItem entries in a RecyclerView, each row with an image, a name and a serialize
 * text. The host passes the list through setItems or replaceItems and may register an
 * OnItemClickListener. onCreateViewHolder inflates a row, and onBindViewHolder fills it from the
 * item at that position. Set the listener before rows are bound, because only rows bound while it
 * is set get a click handler.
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

import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.TeenagerItem

class TeenagerDetailsAdapter(val mContext: Context) :
    RecyclerView.Adapter<TeenagerDetailsAdapter.MyHolder>() {

    private var itemClickListener: OnItemClickListener? = null

    /**
     * Null is allowed, and getItemCount then reports 0 rows.
     */
    private var items: List<TeenagerItem>? = emptyList()

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, item: TeenagerItem?)
    }

    /**
     * Child views are looked up once per inflated row, so rebinding only changes their contents.
     */
    class MyHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
        var name: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
        var serialize: TextView = itemView.findViewById(R.id.ЧМяъщЛГЕМГ)
        var deity: TextView = itemView.findViewById(R.id.ыюу)
        var infoColor: TextView = itemView.findViewById(R.id.ДКС)

    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun getItems(): List<TeenagerItem>? {
        return items
    }

    /**
     * Stores the reference as passed, without copying it.
     */
    fun setItems(items: List<TeenagerItem>?) {
        this.items = items
    }

    fun replaceItems(newItems: List<TeenagerItem>?) {
        this.items = newItems
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        // If items is null, item is null too and the row's texts are set to null.
        val item = items?.get(position)
        GlideUtil.loadImage(mContext, item?.imgH, holder.image)
        holder.name.text = item?.name
        holder.serialize.text = item?.serialize
        if (itemClickListener != null) {
            // The listener is read again when the click happens
            holder.itemView.setOnClickListener {
                // position is the value captured when the row was bound, and it is passed along
                // with that bound item.
                itemClickListener!!.onItemClick(it, position, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // attachToRoot is false, so the parent supplies layout params and RecyclerView attaches
        // the view itself.
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.еЁХрРюедГмУБэ, parent, false)
        return MyHolder(inflate)
    }

}
