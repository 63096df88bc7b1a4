/*
 * Binds the entries of a ComicBookshelfData to RecyclerView rows, each showing a cover image
 * loaded through GlideUtil and the entry's name. The adapter holds three pieces of state: the data
 * reference, an edit-mode flag and an optional click listener. Callers change these with setData,
 * setDataRaw, appendData and setEditMode, then must refresh the RecyclerView themselves, because
 * none of these methods notify it. In edit mode, tapping a row's overlay flips that item's select
 * flag in place, so the selection lives in the data and survives rebinding.
 */
package com.garnolio.fj.ui.adapter.mine

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.ComicBookshelfData
import com.garnolio.fj.data.model.remote.ComicBookshelfItem

/**
 * 书架适配器
 * @param context 上下文
 */
class BookshelfAdapter(val context: Context) : RecyclerView.Adapter<BookshelfAdapter.MyHolder>() {
    private var itemClickListener: OnItemClickListener? = null

    /**
     * Starts as an empty ComicBookshelfData rather than null, although setDataRaw can later set it
     * to null; every read uses safe calls and treats null as zero rows.
     */
    private var data: ComicBookshelfData? = ComicBookshelfData()
    private var editMode: Boolean = false

    /**
     * 数据量
     */
    override fun getItemCount(): Int {
        // A null data object or a null list both yield 0, so the list shows no rows.
        return data?.list?.size ?: 0
    }

    // 设置Item的点击事件监听器
    fun setItemClickListener(listener: OnItemClickListener?) {
        this.itemClickListener = listener
    }

    /**
     * 创建ItemView
     * @param viewType Item类型
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHolder = MyHolder(
        LayoutInflater.from(viewGroup.context).inflate(R.layout.РОсзБнЬИКЩ, viewGroup, false)
    )

    fun getData() = data
    /**
     * Adds the new entries to the existing list in place. If the current data or its list is null,
     * nothing is added, and a null incoming list appends nothing.
     */
    fun appendData(dataBean: ComicBookshelfData) {
        val addMore = dataBean.list ?: mutableListOf()
        this.data?.list?.addAll(addMore)
    }

    /**
     * Stores the caller's object as-is, so later changes the caller makes to it show up in the
     * adapter.
     */
    fun setData(dataBean: ComicBookshelfData) {
        this.data = dataBean
    }

    /**
     * 初始化ItemView中的数据
     */
    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        // The item is read once at bind time and captured by the row click listener below.
        val listItem = this.data?.list?.get(position)

        // Bind data to the views in the item layout
        // Load the image using Glide
        GlideUtil.loadImage(context, listItem?.imgH, holder.image)

        // Set the title
        holder.title.text = listItem?.name

        // 根据编辑模式显示或隐藏多选按钮
        if (editMode) {
            holder.overlay?.visibility = View.VISIBLE
            holder.checkBox?.visibility = View.VISIBLE
            holder.checkLayout?.visibility = View.VISIBLE
        } else {
            holder.overlay?.visibility = View.GONE
            holder.checkBox?.visibility = View.GONE
            holder.checkLayout?.visibility = View.GONE
        }

        // 根据当前选中状态设置 ImageView 的样式
        val isSelected = listItem?.select ?: false
        // The check image is set from the item's select flag, where null counts as unselected, so
        // a recycled row never keeps the previous item's check state.
        if (isSelected) {
            holder.checkBox?.setImageResource(R.drawable.ЧЩИТЮЭЫэЙзкш)
        } else {
            holder.checkBox?.setImageResource(R.drawable.ЬивЕГгнс)
        }

        // 给 overlay 设置一个标记，以便在点击时知道是哪个 item
        holder.overlay?.tag = position

        // 点击背景时更新选中状态
        holder.overlay?.setOnClickListener {
            val position = holder.overlay?.tag as Int
            val item = this.data?.list?.get(position)

            // 更新选中状态
            item?.apply {
                // A null select counts as false, so the first tap on a never-touched item selects
                // it.
                this.select = !(this.select ?: false)
            }

            // 根据新的选中状态更新按钮资源
            if (item?.select == true) {
                holder.checkBox?.setImageResource(R.drawable.ЧЩИТЮЭЫэЙзкш)
            } else {
                holder.checkBox?.setImageResource(R.drawable.ЬивЕГгнс)
            }
        }

        // The listener is checked at bind time, so rows bound before setItemClickListener was
        // called only respond to clicks once they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener { v ->
                itemClickListener!!.onItemClick(v, position, listItem)
            }

        }

    }

    /**
     * 自定义ViewHolder
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
        var title: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
        var checkLayout: LinearLayout? = itemView.findViewById(R.id.ЫэЭ)
        var checkBox: ImageView? = itemView.findViewById(R.id.Чбсг)
        var overlay: View? = itemView.findViewById(R.id.шщжнЪоЕХяССнЗгФБГз)
    }

    /**
     * 定义回调接口
     * 使用：setItemClickListener
     */
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, data: ComicBookshelfItem?)
    }

    /**
     * Unlike setData, accepts null, which makes getItemCount return 0.
     */
    fun setDataRaw(data: ComicBookshelfData?) {
        this.data = data
    }

    /**
     * Affects only rows bound after this call, so the caller must trigger a rebind for visible
     * rows to show or hide the overlay.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }


}
