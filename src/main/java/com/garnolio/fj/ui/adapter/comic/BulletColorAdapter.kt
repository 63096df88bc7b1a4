/*
 * The bullet colour choices of the reading screen: one swatch per colour index (the colours
 * BarrageView draws bullets in), the tapped one marked as chosen.
 */
package com.garnolio.fj.ui.adapter.comic

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R

/**
 * Each row is one entry of data, a colour index, and selected holds the adapter position of the
 * marked row, so the mark follows positions rather than colour values.
 */
class BulletColorAdapter(private val context: Context) : RecyclerView.Adapter<BulletColorAdapter.MyHolder>() {

    interface ColorItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    // Colour index -> colour, in BarrageView's order.
    private val colorRes = intArrayOf(
        R.color.ауяючТДчФыЮЧюхаюР, R.color.мВвДк, R.color.ШВЕЩгшяЙЯМсППРПЩ,
        R.color.ЖЛеБцАВЖяыЙСЫееАпп, R.color.оИУЙЁьщГТыеЭёСш, R.color.ИЖУхей,
    )
    /**
     * setData only swaps the list and sends no notification, so the caller has to notify the
     * RecyclerView afterwards.
     */
    private var data: List<Int> = emptyList()
    /**
     * Starts at 0, so the first row shows as chosen until a row is tapped.
     */
    private var selected = 0
    private var listener: ColorItemClickListener? = null

    fun setData(list: List<Int>) {
        data = list
    }

    fun setOnItemClickListener(listener: ColorItemClickListener) {
        this.listener = listener
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MyHolder(LayoutInflater.from(context).inflate(R.layout.item_bullet_color, parent, false))

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // The index wraps over the six colours, so an index of 7 gives colorRes[1].
        holder.swatch.setBackgroundColor(context.resources.getColor(colorRes[data[position] % colorRes.size]))
        holder.mark.visibility = if (position == selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // Read at tap time, so a recycled holder reports the row it currently shows.
            selected = holder.bindingAdapterPosition
            // Rebinds every row, so the old mark hides and the new one shows.
            notifyDataSetChanged()
            // The listener gets the row position, not the colour index, so the caller maps it back
            // through its own list.
            listener?.onItemClick(it, selected)
        }
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val swatch: View = itemView.findViewById(R.id.bulletColorSwatch)
        val mark: View = itemView.findViewById(R.id.bulletSelectedMark)
    }
}
