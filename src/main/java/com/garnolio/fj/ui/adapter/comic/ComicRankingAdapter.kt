/*
 * Shows a ranked list of ComicData rows in a RecyclerView. Each row has a cover loaded through
 * GlideUtil, a name, labels set from classId and a notice. addItems or replaceItems fill the
 * backing list, and onBindViewHolder reads it by position. The first three rows get a medal badge
 * and all other rows hide it. The adapter also holds a click listener and the ranking's sort.
 * setOnItemClickListener must run before rows are bound. The sort is read only when a row is
 * clicked, so it can change at any time.
 */
package com.garnolio.fj.ui.adapter.comic

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.databinding.ItemComicRankingBinding

/**
 * 分类漫画排行
 */
class ComicRankingAdapter(private val mContext: Context) :
    RecyclerView.Adapter<ComicRankingAdapter.MyHolder>() {
    /**
     * This list is public and mutable, and getItemCount and binding both read it. None of the
     * methods here notify the RecyclerView after a change.
     */
    val items = mutableListOf<ComicData>()

    private var onItemClickListener: OnRankingItemClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    fun addItems(items: List<ComicData>?) {
        items?.let {
            this.items.addAll(it)
        }
    }

    /**
     * The list is cleared first, so a null argument leaves it empty rather than unchanged.
     */
    fun replaceItems(new: List<ComicData>?) {
        this.items.clear()
        new?.let {
            this.items.addAll(it)
        }
    }

    private var sort: String? = null

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = items[position]
        GlideUtil.loadImage(mContext, item.imgH, holder.img)
        holder.title.text = item.name
        holder.label.setLabels(item.classId)
        holder.content.text = item.notice

        // The first three positions show a ranking badge
        when (position) {
            0 -> {
                holder.rank.visibility = View.VISIBLE
                holder.rank.setImageResource(R.drawable.ic_rank_first)
            }

            1 -> {
                holder.rank.visibility = View.VISIBLE
                holder.rank.setImageResource(R.drawable.ic_rank_second)
            }

            2 -> {
                holder.rank.visibility = View.VISIBLE
                holder.rank.setImageResource(R.drawable.ic_rank_third)
            }

            else -> {
                // The badge must be hidden because holders are recycled. A holder that showed the
                // first-place badge at position 0 and is later rebound at position 7 would
                // otherwise keep that badge.
                holder.rank.visibility = View.GONE
            }
        }

        // A handler is attached only if a listener exists at bind time. The sort is read when
        // the click happens, but position is the value captured at bind.
        onItemClickListener?.let { listener ->
            holder.itemView.setOnClickListener {
                listener.onItemClick(it, position, sort)
            }
        }
    }

    fun setOnItemClickListener(listener: OnRankingItemClickListener?) {
        this.onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            ItemComicRankingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class MyHolder(val binding: ItemComicRankingBinding) : RecyclerView.ViewHolder(binding.root) {
        val img = binding.img
        val title = binding.title
        val rank = binding.rank
        val content = binding.content
        val label = binding.label
        val mainLayout = binding.mainLl
    }

    interface OnRankingItemClickListener {
        fun onItemClick(view: View, position: Int, sort: String?)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    fun setSort(sort: String?) {
        this.sort = sort
    }
}
