/*
 * Shows search results as rows with a cover image, name, notice and a labelled author line. Each
 * row is inflated from item_comic_search, and its views are looked up by id once per holder.
 * replaceItems swaps in a new list reference and binding reads it by position. The change appears
 * only after the adapter is notified. Each click passes the view, the bound position and that
 * row's ComicData to the listener.
 */
package com.garnolio.fj.ui.adapter.comic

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
import com.garnolio.fj.data.model.remote.ComicData

class SearchAdapter(private val context: Context) : RecyclerView.Adapter<SearchAdapter.MyHolder>() {
    /**
     * replaceItems assigns the caller's list without copying it, so later changes to a mutable
     * list passed in show up here too.
     */
    var items = listOf<ComicData>()

    override fun getItemCount(): Int {
        return items.size
    }

    private var onItemClickListener: OnSearchItemClickListener? = null


    @SuppressLint("RecyclerView", "SetTextI18n")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = items[position]
        GlideUtil.loadImage(context, item.imgH, holder.image)
        holder.name.text = item.name
        holder.notice.text = item.notice
        holder.author.text = "作者：" + item.author
        // The listener is looked up at click time. A listener set after binding therefore still
        // receives clicks from rows already on screen.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(it, position,item)
        }
    }

    fun setOnItemClickListener(listener: OnSearchItemClickListener?) {
        onItemClickListener = listener
    }

    fun replaceItems(newList: List<ComicData>) {
        this.items = newList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_comic_search, parent, false)
        return MyHolder(view)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.search_img)
        val name: TextView = itemView.findViewById(R.id.search_name)
        val notice: TextView = itemView.findViewById(R.id.search_notice)
        val author: TextView = itemView.findViewById(R.id.search_author)
    }

    interface OnSearchItemClickListener {
        /**
         * 搜索漫画列表 item 点击事件
         * @param view 被点击的控件
         * @param position 点击item在列表数据中的位置
         * @param comicData 漫画列表数据
         */
        fun onItemClick(view: View, position: Int,comicData: ComicData)
    }
}
