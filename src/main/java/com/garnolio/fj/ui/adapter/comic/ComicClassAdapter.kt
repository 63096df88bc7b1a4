/*
 * Shows comics in a RecyclerView where each null entry in the list becomes an ad slot instead of a
 * comic row. The host fills the list, and each bind either hands the ad container to the listener
 * or shows the comic's image, title and labels. Clicks and ad filling both go through the optional
 * listener. It should be set before rows are bound, because binding reads it only at that moment.
 */
package com.garnolio.fj.ui.adapter.comic

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.databinding.ItemComicClassBinding

class ComicClassAdapter(val context: Context) :
    RecyclerView.Adapter<ComicClassAdapter.MyHolder>() {
    /**
     * Nullable on purpose: a null at a position is drawn as an ad slot, so the listener decides
     * how many ads appear and where.
     */
    val comics = mutableListOf<ComicData?>()
    var listener: ComicClassListener? = null

    override fun getItemCount(): Int = comics.size

    /**
     * Appends after existing entries, so the positions of earlier items stay the same.
     */
    fun addComics(data: List<ComicData?>) {
        comics.addAll(data)
    }

    fun replaceComics(data: List<ComicData?>) {
        comics.clear()
        comics.addAll(data)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val data = comics[position]

        // A null entry marks an ad slot
        if (data == null) {
            // Both layouts are set on every bind because a recycled holder may last have shown the
            // other kind of row.
            holder.adsLayout.visibility = View.VISIBLE
            holder.mainLayout.visibility = View.GONE
            holder.itemView.setOnClickListener(null)
            // This runs again on each rebind of the same ad position, so the listener may get the
            // same or a recycled container more than once.
            listener?.addAdsView(holder.adsLayout)
        } else {
            holder.adsLayout.visibility = View.GONE
            holder.mainLayout.visibility = View.VISIBLE
            GlideUtil.loadImage(context, data.imgH, holder.image)
            holder.title.text = data.name
            holder.labels.setLabels(data.classId)
            // The click handler captures the position at bind time. If no listener is set, an
            // earlier handler on a recycled holder is left in place.
            listener?.let { listener ->
                holder.itemView.setOnClickListener {
                    listener.onItemClick(it, position)// 点击事件
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding =
            ItemComicClassBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyHolder(binding)
    }

    inner class MyHolder(val binding: ItemComicClassBinding) : RecyclerView.ViewHolder(binding.root) {
        val image = binding.img
        val title = binding.title
        val labels = binding.label
        val mainLayout = binding.mainLl
        val adsLayout = binding.adsView
    }

    interface ComicClassListener {
        fun addAdsView(parent: ViewGroup)
        fun onItemClick(view: View, position: Int)//点击事件
    }
}
