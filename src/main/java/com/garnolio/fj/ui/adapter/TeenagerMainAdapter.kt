/*
 * Shows a vertical list of titled sections, each holding its own three-column grid of items drawn
 * by a nested TeenagerDetailsItemAdapter. Data arrives through setItems as a list of
 * TeenagerMainData, each carrying a name and its own item list. Binding a row passes that row's
 * list into the holder's nested adapter. Clicks come back through MainItemListener: a grid item
 * click reports both the row and item positions with their data, and a click on the section
 * container reports the whole section.
 */
package com.garnolio.fj.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.TeenagerItem
import com.garnolio.fj.data.model.remote.TeenagerMainData

class TeenagerMainAdapter(private val mContext: Context) : RecyclerView.Adapter<TeenagerMainAdapter.MyHolder>() {

    /**
     * May be null; getItemCount then reports zero rows, the same as an empty list.
     */
    var dataList: List<TeenagerMainData>? = emptyList()

    // 列表数据
    fun setItems(items: List<TeenagerMainData>?) {
        // Only swaps the reference and does not notify, so the caller must refresh the adapter
        // afterwards.
        this.dataList = items
    }

    private var itemClickListener: MainItemListener? = null

    fun setOnItemClickListener(listener: MainItemListener?) {
        this.itemClickListener = listener
    }

    override fun getItemCount() = dataList?.size ?: 0

    override fun onBindViewHolder(
        holder: MyHolder, @SuppressLint("RecyclerView") position: Int
    ) {
        val data = dataList?.get(position)
        holder.titleView.text = data?.name
        // A holder is reused across rows, so the nested list is replaced on each bind and the
        // whole grid is redrawn.
        holder.adapter?.replaceItems(data?.list)
        holder.adapter?.notifyDataSetChanged()

        // Set again on every bind so the callback refers to this row's position and data rather
        // than an earlier row's.
        holder.adapter?.setOnItemClickListener(object :
            TeenagerDetailsItemAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, childPosition: Int, item: TeenagerItem?) {
                itemClickListener?.onItemClick(view, position, childPosition, data, item)
            }
        })

        // The section click is wired only if a listener exists when the row is bound; one set
        // later reaches only rows bound after it.
        if (itemClickListener != null) {
            holder.container.setOnClickListener {
                itemClickListener!!.more(data)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): MyHolder =
        MyHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.кЧдВЮХНКБЩщЛ, parent, false),
            mContext,
        )


    /**
     * Builds one nested adapter and grid per holder in init, which are then reused for every row
     * this holder binds.
     */
    class MyHolder(
        itemView: View, context: Context,
    ) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)

        var container: LinearLayout = itemView.findViewById(R.id.сКфЖгЬУсЪзХнПхпищМ)

        var recyclerView: RecyclerView = itemView.findViewById(R.id.УУёРэоаЗелХ)

        var adapter: TeenagerDetailsItemAdapter? = null

        init {
            adapter = TeenagerDetailsItemAdapter(context)

            val manager: GridLayoutManager =
                GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            recyclerView.layoutManager = manager
            recyclerView.adapter = adapter
        }
    }

    interface MainItemListener {
        fun onItemClick(view: View?, position: Int, childPosition: Int, mainData: TeenagerMainData?, data: TeenagerItem?)
        fun more(data: TeenagerMainData?)
    }
}
