/*
 * Supplies rows of AssetListData to a RecyclerView, showing each asset's image, name, remark and a
 * status label derived from its useDress flag. setData swaps the backing list, and
 * onCreateViewHolder inflates a row whose views MyHolder caches. onBindViewHolder fills those
 * views and wires the status label to the registered OnItemClickListener.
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
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.AssetListData

class ExclusiveWallAdapter(val mContext: Context) :
    RecyclerView.Adapter<ExclusiveWallAdapter.MyHolder>() {


    var items: List<AssetListData>? = emptyList()
    private var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * Replaces the list without notifying the RecyclerView, so callers must trigger the refresh
     * themselves.
     */
    fun setData(list: List<AssetListData>?) {
        items = list
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.дЧюБВПвТЛННКЩёЪ, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(
        holder: MyHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {

        val item = items?.get(position)

        // Image loading goes through GlideUtil with the adapter's own context rather than the
        // row's.
        GlideUtil.loadImage(mContext, item?.img, holder.image)
        holder.nameText.text = item?.assetName
        holder.remarkText.text = item?.remark
        // useDress picks the label: 0 shows 使用装扮 and 1 shows 使用中. A null item or any other value
        // writes no label here.
        if (item != null && item.useDress == 0) {
            holder.statusText.text = "使用装扮"
        } else if (item != null && item.useDress == 1) {
            holder.statusText.text = "使用中"
        }

        // Only the status label is clickable, not the whole row. The callback gets the label view,
        // the bound position and the item, both captured when the row was bound.
        if (itemClickListener != null) {
            holder.statusText.setOnClickListener {
                itemClickListener!!.onItemClick(it, position, item)
            }
        }

    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, data: AssetListData?)
    }

    class MyHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.юиРН)
        var nameText: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
        var badge: ImageView = itemView.findViewById(R.id.хСРДйЗДЬКККфдёыыЛ)
        var statusText: TextView = itemView.findViewById(R.id.ДКС)
        var remarkText: TextView = itemView.findViewById(R.id.ауяючТДчФыЮЧюхаюР)
    }

}
