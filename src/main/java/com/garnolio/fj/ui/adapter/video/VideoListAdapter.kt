/*
 * Feeds a RecyclerView with video entries from a VideoTotalListData whose list may be null. Each
 * row is shown either as a video card or as an ad slot. The caller supplies data through
 * resetListData or addData and registers an AdsItemClickListener. That listener receives clicks on
 * video rows and is asked to fill the ad container whenever an ad row is bound. The item count,
 * the binding and both data methods all read the same listData field.
 */
package com.garnolio.fj.ui.adapter.video

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.VideoInfoData
import com.garnolio.fj.data.model.remote.VideoTotalListData

class VideoListAdapter(private val mContext: Context) :
    RecyclerView.Adapter<VideoListAdapter.MyHolder>() {
    /**
     * Kept by reference: resetListData stores the caller's object, and addData later appends into
     * that same object's list.
     */
    var listData: VideoTotalListData = VideoTotalListData()
    private var itemClickListener: AdsItemClickListener? = null
    override fun getItemCount(): Int {
        // A null list counts as empty, so onBindViewHolder is only reached once the list exists.
        return listData.list?.size ?: 0
    }

    /**
     * Items are dropped when the current list is null, and a null incoming list appends nothing.
     * Neither data method notifies the RecyclerView.
     */
    fun addData(dataBean: VideoTotalListData) {
        listData.apply {
            list?.addAll(dataBean.list ?: listOf())
        }
    }

    fun resetListData(dataBean: VideoTotalListData) {
        listData = dataBean

    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = listData.list!![position]
        // Items without a title are ad slots
        if (TextUtils.isEmpty(item.title)) {
            holder.adsLayout.visibility = View.VISIBLE
            holder.contentLayout.visibility = View.GONE
            // A holder recycled from a video row keeps that row's click handler: an ad row opens
            // nothing.
            holder.itemView.setOnClickListener(null)
            // Called on every bind of an ad row, including recycled holders. Without a listener
            // the frame stays visible but empty.
            itemClickListener?.addAdsView(holder.adsLayout)
        } else {
            holder.adsLayout.visibility = View.GONE
            holder.contentLayout.visibility = View.VISIBLE
            GlideUtil.loadImage(mContext, item.image, holder.thumbnail)
            holder.titleView.text = item.title
            holder.seriesView.text = "共${item.series}集"
            if (itemClickListener != null) {
                // The lambda captures this bind's position and item, so a click reports them as
                // they were when the row was last bound.
                holder.itemView.setOnClickListener {
                    itemClickListener!!.onItemClick(it, position, item)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.项目_视频列表, parent, false)
        )
    }

    class MyHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var thumbnail: ImageView = itemView.findViewById(R.id.项目_视频封面)
        var titleView: TextView = itemView.findViewById(R.id.项目_视频标题)
        var seriesView: TextView = itemView.findViewById(R.id.项目_视频集数)
        var contentLayout: LinearLayout = itemView.findViewById(R.id.项目_内容布局)
        var adsLayout: FrameLayout = itemView.findViewById(R.id.项目_广告布局)

    }

    fun setItemClickListener(itemClickListener: AdsItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    interface AdsItemClickListener {
        fun onItemClick(view: View?, position: Int, item: VideoInfoData)
        fun addAdsView(adsView: ViewGroup)
    }
}
