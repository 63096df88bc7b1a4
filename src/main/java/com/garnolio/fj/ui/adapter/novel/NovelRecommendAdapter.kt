/*
 * Shows novels as RecyclerView rows with a cover image and a name, skipping the list's first
 * entry, and reports taps to an optional listener with the stored keyword and the novel's id.
 * setData only swaps the list reference without notifying, so the caller must refresh the adapter
 * afterwards. The click handler is attached during binding, so the listener and keyword must be
 * set before rows are bound.
 */
package com.garnolio.fj.ui.adapter.novel

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.NovelData

class NovelRecommendAdapter(private val context: Context) : RecyclerView.Adapter<NovelRecommendAdapter.MyHolder?>() {
    var dataList: MutableList<NovelData>? = ArrayList<NovelData>()
    private var onItemClickListener: OnRecommendItemClickListener? = null
    private var keyword: String? = null


    // The first entry of the list is not shown, so the count is one less (0 for an empty list)
    override fun getItemCount(): Int {
        return if (dataList!!.size > 0) dataList!!.size - 1 else 0
    }

    /**
     * Defers to the default, so every row shares one view type and one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }



    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        // Adapter position p reads list index p + 1, so row 0 shows the second entry; the click
        // still reports p, not the list index.
        val item = dataList!!.get(position + 1)
        GlideUtil.loadImage(context, item.picH, holder.image)
        holder.title.text = item.name
        if (onItemClickListener != null) {
            // Rebinding a recycled row replaces its click lambda, so it always captures the
            // current position and item.
            holder.itemView.setOnClickListener { view: View? ->
                onItemClickListener!!.onItemClick(view, position, keyword, item.id)
            }
        }
    }

    fun setData(dataBean: MutableList<NovelData>) {
        this.dataList = dataBean
    }

    fun setOnItemClickListener(onItemClickListener: OnRecommendItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ЙЁКЬаЬСбоФеРОыЯФуЫс, parent, false)
        return MyHolder(view, viewType)
    }


    class MyHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
        var title: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
    }

    interface OnRecommendItemClickListener {
        fun onItemClick(view: View?, position: Int, keyword: String?, id: String?)
    }
}
