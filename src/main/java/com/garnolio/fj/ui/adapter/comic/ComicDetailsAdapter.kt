/*
 * Fills a RecyclerView with a comic's pages: an optional header row built from comicDetails, then
 * one image row per entry in pagers. headerMode decides whether position 0 is the header, and
 * getItemCount, getItemViewType and onBindViewHolder all shift by one when it equals 1.
 * onCreateViewHolder inflates a layout per view type, MyHolder looks up only that layout's views,
 * and page images load through Glide in loadPagerImage and are cleared when a row is recycled.
 * onItemClickListener receives row clicks and image failures, and page images are shown only while
 * it is set.
 */
package com.garnolio.fj.ui.adapter.comic

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.donkingliang.labels.LabelsView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.NumberUtil
import com.garnolio.fj.data.model.remote.ComicDetailsData
import com.garnolio.fj.data.model.remote.ComicDetailsPagerData

class ComicDetailsAdapter(private val context: Context) :
    RecyclerView.Adapter<ComicDetailsAdapter.MyHolder>() {

    /**
     * onItemClick gets the adapter position captured at bind time; picLoadError runs once for
     * every failed page image load.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)

        fun picLoadError()
    }

    var onItemClickListener: OnItemClickListener? = null

    var comicDetails: ComicDetailsData? = null
    var pagers: MutableList<ComicDetailsPagerData> = mutableListOf()
    var labelsEnabled: Boolean = false

    /**
     * Only the value 1 adds a header row; any other value means the list is pages alone.
     */
    private var headerMode = 0

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }




    /**
     * With headerMode 1, only position 0 is TYPE_HEADER; every other position, and all positions
     * otherwise, is TYPE_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            headerMode == 1 && position == 0 -> TYPE_HEADER
            else -> TYPE_ITEM
        }
    }



   /**
    * Replaces both the mode and a copy of the list, but does not notify the adapter, so the view
    * refreshes only when told separately.
    */
   fun submitPagers(pagers: List<ComicDetailsPagerData>, headerMode: Int){
        this.headerMode = headerMode
        this.pagers = pagers.toMutableList()
    }

    /**
     * Only the views for its own viewType are looked up, so the other type's fields stay null.
     */
    class MyHolder(itemView : View, val viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var pagerImage: ImageView? = null
        var coverImage: ImageView? = null
        var titleView: TextView? = null
        var heatView: TextView? = null
        var updateView: TextView? = null
        var noticeView: TextView? = null
        var labelsView: LabelsView? = null

        init {
            if (viewType == TYPE_ITEM) {
                pagerImage = itemView.findViewById(R.id.ЕртМйОщ)
            } else {
                coverImage = itemView.findViewById(R.id.ЯХьфЪИХжш)
                titleView = itemView.findViewById(R.id.иЁихФ)
                heatView = itemView.findViewById(R.id.ЙЁКЬаЬСбоФеРОыЯФуЫс)
                updateView = itemView.findViewById(R.id.лмбБЕВж)
                noticeView = itemView.findViewById(R.id.БМюмЁЗЮеовшГЫёмд)
                labelsView = itemView.findViewById(R.id.хСРДйЗДЬКККфдёыыЛ)
            }
        }
    }

    @SuppressLint("RecyclerView", "SetTextI18n")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // When comicDetails is null the header views keep whatever they held, but the click
            // listener below is still attached.
            comicDetails?.let { details ->
                GlideUtil.loadImage(context, details.comicInfo?.imgH, holder.coverImage!!)
                holder.titleView?.text = details.comicInfo?.name
                // A missing click count is passed to getWan as an empty string rather than null.
                holder.heatView?.text = "热度 ${NumberUtil.getWan(details.comicInfo?.tClick ?: "")}"
                holder.updateView?.text = "已更${details.comicChapter.size}话"
                holder.noticeView?.text = details.comicInfo?.notice
                // Each label is shown as its own text, and every label view gets the same
                // background colour.
                holder.labelsView?.setLabels(details.comicInfo?.classId) { view, _, label ->
                    view.setBackgroundResource(R.color.ощЪнСАцюЗеШ)
                    label
                }
            }
            holder.itemView.setOnClickListener { v ->
                onItemClickListener?.onItemClick(v, position)
            }
            return
        }
        // Example: headerMode 1 and three pagers give four rows, and position 2 reads pagers[1].
        val dataPosition = if (headerMode == 1) position - 1 else position
        val data = pagers[dataPosition]

        // 传入回调时显示并加载图片,否则隐藏
        if (onItemClickListener != null) {
            holder.pagerImage?.visibility = View.VISIBLE
            // The !! holds because the listener was checked non-null just above on the same
            // thread.
            holder.pagerImage?.let { loadPagerImage(context, data.img, it, onItemClickListener!!) }
        } else {
            holder.pagerImage?.visibility = View.GONE
        }
        holder.itemView.setOnClickListener { v ->
            onItemClickListener?.onItemClick(v, position)
        }
    }

    /**
     * Counts the header row on top of the pages only when headerMode is 1.
     */
    override fun getItemCount(): Int {
        return when {
            headerMode == 1 -> pagers.size + 1
            else -> pagers.size
        }
    }

    /**
     * Appends in place without notifying the adapter.
     */
    fun appendPagers(list: List<ComicDetailsPagerData>) {
        pagers.addAll(list)
    }

    fun loadPagerImage(
        context: Context,
        url: String?,
        img: ImageView,
        listener: OnItemClickListener
    ) {
        // Loads at 500 pixels wide with the original height in RGB_565, which uses two bytes per
        // pixel instead of four, bypasses the memory cache, and keeps only the source data on
        // disk. A fifth-size thumbnail shows first.
        Glide.with(context)
            .load(url + "?imageView2/2/w/500")
            .placeholder(R.drawable.чдЯъЗАКа)
            .override(500, Target.SIZE_ORIGINAL)
            .format(DecodeFormat.PREFER_RGB_565)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .thumbnail(0.2f)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide still apply its own failure handling to the
                    // target after the callback.
                    listener.picLoadError()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(img)
    }

    /**
     * Clearing the Glide request stops a late load from landing in a reused ImageView; header
     * holders have no pagerImage and are skipped.
     */
    override fun onViewRecycled(holder: MyHolder) {
        super.onViewRecycled(holder)
        Log.e("图片处理", "回收图片")
        if (holder.pagerImage != null)
            Glide.with(context).clear(holder.pagerImage!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {


        return if (viewType == TYPE_HEADER) {
            MyHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.БМюмЁЗЮеовшГЫёмд, parent, false),
                viewType
            )
        } else {
            MyHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.емётЩРЫнёкёЁЬд, parent, false),
                viewType
            )
        }
    }

}
