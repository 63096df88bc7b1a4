/*
 * Shows video search results in a RecyclerView, where each row displays a cover image loaded
 * through GlideUtil, a title and an episode count. The adapter reads rows from videos, which
 * replaceVideos swaps for the caller's list and addVideos extends with a page's list. A listener
 * set through setOnItemClickListener receives clicks. It must be set before rows are bound,
 * because binding only attaches a click handler when a listener already exists.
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

class VideoSearchAdapter(private val mContext: Context) :
    RecyclerView.Adapter<VideoSearchAdapter.MyHolder>() {
    var videos : MutableList<VideoInfoData>? = mutableListOf()
    private var onItemClickListener : OnItemClickListener? = null

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return if(videos != null) videos!!.size else 0
    }

    fun addVideos(dataBean: VideoTotalListData) {
        // A null page list adds nothing, and a null videos skips the call entirely.
        videos?.addAll(dataBean.list ?: emptyList())
    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        // The position must lie within videos; data is null only when videos is null.
        val data = videos?.get(position)

        GlideUtil.loadImage(
            mContext,
            data?.image,
            holder.coverView
        )

        holder.titleView.text = data?.title
        // A series of 12, for example, gives "共12集".
        holder.seriesView.text = "共" + data?.series + "集"

        if (onItemClickListener != null){
            // The lambda keeps the position and data from this bind, so a click reports those
            // values.
            holder.itemView.setOnClickListener { view -> onItemClickListener!!.onItemClick(view, position, data) }
        }
    }

    fun replaceVideos(dataBean: MutableList<VideoInfoData>) {
        // The adapter keeps the caller's list object, so later changes the caller makes to it show
        // up in the rows.
        videos = dataBean
    }

    fun setOnItemClickListener(listener: OnItemClickListener?){
        this.onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video_search_view, parent, false)
        return MyHolder(view)
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var coverView: ImageView = itemView.findViewById(R.id.item_video_search_view_cover_view)
        var titleView: TextView = itemView.findViewById(R.id.item_video_search_view_title_view)
        var seriesView: TextView = itemView.findViewById(R.id.item_video_search_view_series_view)
        var container : LinearLayout? = itemView.findViewById(R.id.video_search_adapter_container)
    }

    interface OnItemClickListener{
        fun onItemClick(view: View?, position: Int, data: VideoInfoData?)
    }
}
