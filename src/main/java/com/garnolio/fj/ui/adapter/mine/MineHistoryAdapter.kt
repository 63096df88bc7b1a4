/*
 * Binds ComicBookshelfData entries to history rows that show only an image, loaded from the item's
 * imgW field through GlideUtil, and the item's name. The data reference and the optional click
 * listener are the only state. setData and setDataRaw replace the data without notifying the
 * RecyclerView, so callers must refresh it themselves. When a row is recycled, its pending Glide
 * image request is cleared.
 */
package com.garnolio.fj.ui.adapter.mine

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.ComicBookshelfData
import com.garnolio.fj.data.model.remote.ComicBookshelfItem

class MineHistoryAdapter(val context: Context) : RecyclerView.Adapter<MineHistoryAdapter.MyHolder> () {

    private var itemClickListener: OnItemClickListener? = null
    private var data: ComicBookshelfData? = ComicBookshelfData()
    override fun getItemCount(): Int {
        return data?.list?.size ?: 0
    }

    /**
     * Delegates to the default, so every row uses the single layout inflated in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    fun getData(): ComicBookshelfData? {
        return data
    }

    /**
     * Stores the reference without copying it. A null value yields zero rows.
     */
    fun setData(bookshelfData: ComicBookshelfData?) {
        this.data = bookshelfData
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.нсвЯГжСЯ, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val listItem = this.data?.list?.get(position)
        // Load the image using Glide
        GlideUtil.loadImage(context, listItem?.imgW, holder.image)
        // Set the title
        holder.title.text = listItem?.name

        // The position and item are fixed when the row is bound, and the listener must be set
        // before binding for the row to respond to clicks.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener { v ->
                itemClickListener!!.onItemClick(v, position, listItem)
            }
        }

    }

    // 设置Item的点击事件监听器
    fun setItemClickListener(listener: OnItemClickListener?) {
        this.itemClickListener = listener
    }

    fun setDataRaw(data: ComicBookshelfData?) {
        this.data = data
    }

    /**
     * 自定义ViewHolder
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
        var title: TextView = itemView.findViewById(R.id.иЁихФ)
    }

    /**
     * 定义回调接口
     * 使用：setItemClickListener
     */
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, data: ComicBookshelfItem?)
    }

    /**
     * Clearing the Glide request on the recycled ImageView cancels any load still in flight, so a
     * late result from the previous item cannot land in a row that now shows another item.
     */
    override fun onViewRecycled(holder: MyHolder) {
        super.onViewRecycled(holder)
        // 清理Glide请求
        Glide.with(context).clear(holder.image)
    }
}
