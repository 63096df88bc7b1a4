/*
 * Feeds a RecyclerView with video cards from a VideoTotalListData, using a two-column item layout
 * and no ad rows. Data arrives through resetListData or addData, which both act on the shared
 * listData field. An optional ItemClickListener receives row clicks. Every row is bound the same
 * way: cover image, title and an episode-count line built from series.
 */
package com.garnolio.fj.ui.adapter.video

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.VideoInfoData
import com.garnolio.fj.data.model.remote.VideoTotalListData

class VideoGridAdapter(private val mContext: Context) :
    RecyclerView.Adapter<VideoGridAdapter.MyHolder>() {
    var listData: VideoTotalListData = VideoTotalListData()
    private var itemClickListener: ItemClickListener? = null
    override fun getItemCount(): Int {
        // Returns 0 while the list is null, which keeps the non-null assertion in onBindViewHolder
        // from being reached.
        return listData.list?.size ?: 0
    }

    fun addData(dataBean: VideoTotalListData) {
        listData.apply {
            // Appends into whatever object resetListData last stored. Nothing is added when either
            // list is null, and no change notification is sent.
            list?.addAll(dataBean.list ?: listOf())
        }
    }

    fun resetListData(dataBean: VideoTotalListData) {
        listData = dataBean

    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = listData.list!![position]
        GlideUtil.loadImage(mContext, item.image, holder.thumbnail)
        holder.titleView.text = item.title
        // With series 12 this shows 共12集.
        holder.seriesView.text = "共${item.series}集"
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener {
                itemClickListener!!.onItemClick(it, position, item)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.项目_两列视频列表, parent, false)
        )
    }

    class MyHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var thumbnail: ImageView = itemView.findViewById(R.id.项目_视频封面)
        var titleView: TextView = itemView.findViewById(R.id.项目_视频标题)
        var seriesView: TextView = itemView.findViewById(R.id.项目_视频集数)
        /**
         * Nullable, so a layout without this id still yields a holder.
         */
        var contentLayout: LinearLayout? = itemView.findViewById(R.id.项目_内容布局)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int, item: VideoInfoData)
    }
}
