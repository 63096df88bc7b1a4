/*
 * The bullet style choices of the reading screen: style 0 is the plain bubble, styles 1 to 5 the
 * bubbles and icons BarrageView draws for them; the tapped one is marked as chosen.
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

/**
 * Each row is one style index from data, and selected holds the adapter position of the marked
 * row; a tap moves the mark and then reports the new position.
 */
class BulletStyleAdapter(private val context: Context) : RecyclerView.Adapter<BulletStyleAdapter.MyHolder>() {

    interface StyleItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    // Style index -> bubble and icon, as BarrageView draws them (0 = plain bubble, no icon).
    private val bubbles = intArrayOf(
        R.drawable.ДъъчЙоабГацмо, R.drawable.ЮпЯицЭшпСТефЙЙсВГяУ, R.drawable.ЗЧвжхЕ,
        R.drawable.ИЖУхей, R.drawable.оИУЙЁьщГТыеЭёСш, R.drawable.мВвДк,
    )
    /**
     * Entry 0 is no resource, so setImageResource(0) leaves the plain style without an icon and
     * clears any icon left on a recycled holder.
     */
    private val icons = intArrayOf(
        0, R.drawable.гйОЦ, R.drawable.шюбГМгп, R.drawable.ИГЦСнээ, R.drawable.оЛЭЖвдвПВЗш, R.drawable.СКеБдДуыАКчучЫ,
    )
    private var data: List<Int> = emptyList()
    private var selected = 0
    private var listener: StyleItemClickListener? = null

    /**
     * Only swaps the list and sends no notification, so the caller has to notify the RecyclerView
     * afterwards.
     */
    fun setData(list: List<Int>) {
        data = list
    }

    fun setOnItemClickListener(listener: StyleItemClickListener) {
        this.listener = listener
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MyHolder(LayoutInflater.from(context).inflate(R.layout.item_bullet_style, parent, false))

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // One wrapped index picks from both arrays, which are the same length, so a style of 8
        // gives bubbles[2] and icons[2].
        val style = data[position] % bubbles.size
        holder.preview.setBackgroundResource(bubbles[style])
        holder.icon.setImageResource(icons[style])
        // selected starts at 0, so the first row is marked until a row is tapped.
        holder.mark.visibility = if (position == selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // Read at tap time rather than captured from position, so a recycled holder reports
            // the row it currently shows.
            selected = holder.bindingAdapterPosition
            // Rebinds the whole list so the old mark hides and the new one shows.
            notifyDataSetChanged()
            // Reports the row position, not the style value.
            listener?.onItemClick(it, selected)
        }
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val preview: TextView = itemView.findViewById(R.id.bulletStylePreview)
        val icon: ImageView = itemView.findViewById(R.id.bulletStyleIcon)
        val mark: View = itemView.findViewById(R.id.bulletSelectedMark)
    }
}
