/*
 * Binds member comic entries into RecyclerView rows that show a cover image, a name and category
 * labels, or an ad container in their place. Callers fill the list through setItems or addItems
 * and must then make a RecyclerView notify call, because neither method makes one. A listener set
 * through setOnItemClickListener receives row clicks and is handed each ad container to fill, so
 * it should be set before rows are bound.
 */
package com.garnolio.fj.ui.adapter.vip

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.labels.LabelsView
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.MemberComicListData
import com.garnolio.fj.databinding.ItemComicClassBinding

class MemberComicClassAdapter(private val context: Context) :
    RecyclerView.Adapter<MemberComicClassAdapter.MyHolder>() {
    /**
     * Backing list read by getItemCount and onBindViewHolder; it is public and mutable, so changes
     * made from outside also need a notify call before they show.
     */
    val items: MutableList<MemberComicListData?> = mutableListOf()

    /**
     * 监听相关
     */
    private var listener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Appends after the current entries, so existing positions keep their data; for example, 10
     * entries plus 5 more puts the new ones at positions 10 to 14.
     */
    fun addItems(data: MutableList<MemberComicListData?>) {
        this.items.addAll(data)
    }

    fun setItems(data: MutableList<MemberComicListData?>){
        this.items.clear()
        this.items.addAll(data)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = items[position]
        // A missing entry marks an ad slot
        if (item == null) {
            // Both branches set both visibilities because holders are recycled; a holder last used
            // for an ad row would otherwise keep the comic layout hidden.
            holder.adsView.visibility = View.VISIBLE
            holder.mainLayout.visibility = View.GONE
            listener?.addAdsView(holder.adsView)
        } else {
            holder.adsView.visibility = View.GONE
            holder.mainLayout.visibility = View.VISIBLE
            GlideUtil.loadImage(context, item.imgH, holder.img)
            holder.title.text = item.comicName
            holder.label.setLabels(item.classIdName)
            listener?.let {
                holder.itemView.setOnClickListener { v ->
                    it.onItemClick(
                        v,
                        position,
                        item
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding: ItemComicClassBinding =
            ItemComicClassBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyHolder(binding)
    }

    inner class MyHolder(val binding: ItemComicClassBinding) : RecyclerView.ViewHolder(binding.root) {
        val img: ImageView = binding.img
        val title: TextView = binding.title
        val label: LabelsView = binding.label
        val mainLayout: LinearLayout = binding.mainLl
        val adsView: FrameLayout = binding.adsView

    }

    // 接口回调
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, item: MemberComicListData?)
        fun addAdsView(parent:ViewGroup)
    }
}
