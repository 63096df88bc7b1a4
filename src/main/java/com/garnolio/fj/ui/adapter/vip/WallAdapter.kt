/*
 * Backs a RecyclerView list of AssetListData items: onCreateViewHolder inflates one row layout,
 * MyHolder caches its four views, and onBindViewHolder fills the image, name and status text from
 * the item at each position. The items live in assets, which setAssetItems replaces, and
 * getItemCount reads it. Taps on a row's status text go to an OnItemClickListener registered
 * beforehand.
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
import java.util.Collections

class WallAdapter(private val mContext : Context) : RecyclerView.Adapter<WallAdapter.MyHolder>() {
    private var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener : OnItemClickListener?) {
        this.itemClickListener = listener
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so binding is only asked for positions the list holds.
        return assets?.size ?: 0
    }

    /**
     * Starts as an empty list, so the adapter shows no rows until items arrive.
     */
    var assets : List<AssetListData>? = Collections.emptyList()

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.юиРН)
        var nameView: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
        var badgeView: ImageView = itemView.findViewById(R.id.хСРДйЗДЬКККфдёыыЛ)
        var statusView: TextView = itemView.findViewById(R.id.ДКС)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.рмУьЦпПЧш, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val data = assets?.get(position)

        GlideUtil.loadImage(mContext, data?.img, holder.imageView)

        holder.nameView.text = data?.assetName
        // A useDress of 0 labels the row as available to apply, and 1 labels it as in use.
        if(data?.useDress == 0) {
            holder.statusView.text = "使用装扮"
        }
        else if (data?.useDress == 1) {
            holder.statusView.text = "使用中"
        }

        // The handler is attached only if a listener was set before this row was bound, and it
        // passes the row's position and item.
        if (itemClickListener != null) {
            holder.statusView.setOnClickListener() {view ->
                itemClickListener!!.onItemClick(view, position, data)
            }
        }
    }

    fun setAssetItems(list: List<AssetListData>?) {
        this.assets = list
    }

    interface OnItemClickListener {
        fun onItemClick(view : View?, position : Int, data: AssetListData?)
    }
}
