/*
 * Shows a flat list of non-null comics in a RecyclerView with image, title and serialization
 * label. Each row is clickable and reports the bound item to an optional listener. The listener is
 * read only while binding, so it should be set before rows appear.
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
import com.garnolio.fj.databinding.ItemComicContent3Binding

class ComicContentAdapter(val mContext: Context) :
    RecyclerView.Adapter<ComicContentAdapter.MyHolder>() {
    val comics = mutableListOf<ComicData>()
    var listener: ComicContentListener? = null

    override fun getItemCount(): Int = comics.size

    override fun getItemViewType(position: Int): Int {
        // Defers to the default, so every row shares a single view type and one holder layout.
        return super.getItemViewType(position)
    }

    /**
     * Always clears first, so passing null leaves the adapter empty rather than keeping the old
     * items.
     */
    fun setComics(list: List<ComicData>?) {
        comics.clear()
        list?.let {
            comics.addAll(it)
        }
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val data = comics[position]
        GlideUtil.loadImage(mContext, data.imgH, holder.image)
        holder.title.text = data.name
        holder.label.text = data.serialize
        // Rows bound while the listener is null get no click handler until they are bound again.
        listener?.let { listener ->
            holder.itemView.setOnClickListener {
                // Passing the bound item along with the position spares the receiver from looking
                // it up in the list.
                listener.onItemClick(it, position, data) // 点击事件
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding =
            ItemComicContent3Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyHolder(binding)
    }

    inner class MyHolder(val binding: ItemComicContent3Binding) : RecyclerView.ViewHolder(binding.root) {
        val image = binding.img
        val title = binding.title
        val label = binding.label
    }

    interface ComicContentListener {
        fun onItemClick(view: View, position: Int, data: ComicData?)//点击事件
    }
}
