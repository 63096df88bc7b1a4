/*
 * Shows the images from a PictureDetailsListData list in a RecyclerView, one image per row, loaded
 * into each row's ImageView through GlideUtil. The caller swaps the whole data object with
 * replaceData, which does not notify the RecyclerView. A long press on a row reports its position
 * to the listener, but only if a listener was set before that row was bound.
 */
package com.garnolio.fj.ui.adapter.picture

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.PictureDetailsListData

class PictureDetailsAdapter(private val context: Context) :
    RecyclerView.Adapter<PictureDetailsAdapter.MyHolder>() {
    /**
     * Starts as an empty object. If data or its list is null, the adapter shows zero rows.
     */
    var data: PictureDetailsListData? = PictureDetailsListData()

    private var itemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return data?.list?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.юиРН,
            parent,
            false
        )
        return MyHolder(view, viewType)
    }

    fun getItemClickListener(): OnItemClickListener? {
        return itemClickListener
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val dataBean = data?.list?.get(position)
        GlideUtil.loadImage(context, dataBean?.img, holder.imageView)
        if (itemClickListener != null) {
            // A long press, not a tap, reaches the listener. Returning true consumes the event, so
            // no ordinary click follows it.
            holder.itemView.setOnLongClickListener { v ->
                getItemClickListener()!!.onItemClick(v, position)
                return@setOnLongClickListener true
            }
        }
    }

    /**
     * Accepts null, which empties the adapter. The caller must notify the RecyclerView afterwards.
     */
    fun replaceData(data: PictureDetailsListData?) {
        this.data = data
    }


    class MyHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and reused across binds.
         */
        var imageView: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
    }

    interface OnItemClickListener {
        fun onItemClick(v: View?, position: Int)
    }
}
