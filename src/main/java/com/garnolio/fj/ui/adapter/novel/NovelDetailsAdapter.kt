/*
 * Shows novels as rows with a cover image and a name, and reports a row tap through the novel's id
 * rather than the whole object. The list is only ever replaced as a whole by updateDataList, which
 * does not notify RecyclerView, so the caller must refresh the rows afterwards.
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

class NovelDetailsAdapter(private val mContext: Context) :
    RecyclerView.Adapter<NovelDetailsAdapter.MyHolder>() {
    /**
     * May be null; getItemCount then reports zero rows, so the non-null assertion in
     * onBindViewHolder is not reached.
     */
    var dataList: List<NovelData>? = mutableListOf()

    override fun getItemCount(): Int = dataList?.size ?: 0

    /**
     * Returns the default from super, so every row has the same view type, which
     * onCreateViewHolder passes on to MyHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    private var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun updateDataList(newDataList: List<NovelData>?) {
        dataList = newDataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.ЬябтъщО, parent, false)
            .run { MyHolder(this, viewType) }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = dataList!![position]

        GlideUtil.loadImage(mContext, item.picH, holder.coverImage)
        holder.titleView.text = item.name

        // A handler is set only if a listener exists at bind time; the id it passes may be null,
        // as the interface allows.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener {
                itemClickListener!!.onItemClick(it, position, item.id)
            }
        }
    }


    /**
     * Looks up the cover and title views once for each inflated row.
     */
    class MyHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var coverImage: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
        var titleView: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
    }

    fun interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, novelId: String?)
    }
}
