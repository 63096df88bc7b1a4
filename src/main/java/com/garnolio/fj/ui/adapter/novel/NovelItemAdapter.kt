/*
 * Shows a list of NovelData as RecyclerView rows, each with a Glide-loaded cover from picH and the
 * novel's name. onCreateViewHolder inflates a row, and MyHolder looks up its two views once.
 * onBindViewHolder then fills them for each position. If a listener is already set at bind time, a
 * click handler is attached that reports the row's position.
 */
package com.garnolio.fj.ui.adapter.novel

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

class NovelItemAdapter(private val mContext: Context, dataBean: List<NovelData>) :
    RecyclerView.Adapter<NovelItemAdapter.MyHolder>() {

    /**
     * A null list counts as zero items, so onBindViewHolder's non-null assertion is reached only
     * when the list is non-empty.
     */
    var data: List<NovelData>? = dataBean

    override fun getItemCount() = data?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.ЬябтъщО, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val data = data!![position]

        GlideUtil.loadImage(mContext, data.picH, holder.image)

        holder.name.text = data.name

        //设置监听
        if (onItemClickListener != null) {
            //设置点击事件
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it follows rows that have moved since binding.
                    onItemClickListener!!.onItemClick(holder.itemView, holder.layoutPosition)
                }
            })
        }
    }

    /**
     * Rows bound while this is null get no click handler until they are bound again.
     */
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
        var name: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
    }
}
