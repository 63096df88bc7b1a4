/*
 * Shows novels as rows with a cover image and a name, and adds an edit mode in which each row
 * shows a tappable selection icon. Callers fill the list with updateDataList, which swaps in a new
 * list, or with appendData, which adds to the current one. Neither of these, nor changeEditMode,
 * notifies RecyclerView, so the caller must refresh the rows afterwards. The selection state is
 * kept on each NovelData's select flag, so it survives rebinding. Row taps go to an optional
 * listener together with the position and the item.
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

class NovelCollectAdapter(private val context: Context) :
    RecyclerView.Adapter<NovelCollectAdapter.MyHolder>() {
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is not reached with a
     * null list.
     */
    var dataList: MutableList<NovelData>? = mutableListOf()

    override fun getItemCount(): Int = dataList?.size ?: 0

    var editMode: Boolean = false // 编辑模式

    private var itemClickListener: OnItemClickListener? = null

    fun changeEditMode(edit: Boolean) {
        editMode = edit
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun appendData(newData: List<NovelData>?) {
        // When dataList is null the new items are discarded, and a null newData adds nothing.
        dataList?.run {
            addAll(newData ?: emptyList())
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later appendData calls change that
     * same list.
     */
    fun updateDataList(newDataList: MutableList<NovelData>?) {
        dataList = newDataList
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): MyHolder = LayoutInflater.from(viewGroup.context)
        .inflate(R.layout.РОсзБнЬИКЩ, viewGroup, false)
        .run { MyHolder(this) }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = dataList!![position]

        GlideUtil.loadImage(context, item.picH, holder.coverImage)
        holder.titleView.text = item.name

        // Both views are set on every bind, so a recycled row never keeps the previous mode's
        // visibility.
        if (editMode) {
            holder.checkArea.visibility = View.VISIBLE
            holder.selectIcon.visibility = View.VISIBLE
        } else {
            holder.checkArea.visibility = View.GONE
            holder.selectIcon.visibility = View.GONE
        }


        // The icon follows the stored flag; for example, a row selected earlier shows the selected
        // drawable again after it scrolls back into view.
        if (item.select)
            holder.selectIcon.setImageResource(R.drawable.ЧЩИТЮЭЫэЙзкш)
        else
            holder.selectIcon.setImageResource(R.drawable.ЬивЕГгнс)

        holder.checkArea.tag = position
        // Flips the flag on the item and swaps the icon directly, with no notify call, so only
        // this row's view changes.
        holder.checkArea.setOnClickListener {
            item.select = !item.select
            if (item.select) {
                holder.selectIcon.setImageResource(R.drawable.ЧЩИТЮЭЫэЙзкш)
            } else {
                holder.selectIcon.setImageResource(R.drawable.ЬивЕГгнс)
            }
        }

        // A handler is installed only if a listener is registered at bind time, and it reports the
        // position and item captured during this bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener {
                itemClickListener!!.onItemClick(it, position, item)
            }
        }
    }


    /**
     * Looks up the four row views once for each inflated layout and reuses them on every bind.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var coverImage: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
        var titleView: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
        var selectIcon: ImageView = itemView.findViewById(R.id.Чбсг) // 选择的图标
        var checkArea: View = itemView.findViewById(R.id.шщжнЪоЕХяССнЗгФБГз)
    }

    fun interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, novelData: NovelData)
    }
}
