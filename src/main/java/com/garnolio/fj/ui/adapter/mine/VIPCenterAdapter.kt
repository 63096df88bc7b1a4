/*
 * Lists VIP plans, each with a title, a price and a struck-through original price. Single
 * selection rests on each item's own selected flag. Binding copies the position of a flagged item
 * into selectedPosition and picks the highlighted or plain background. A tap moves the flag from
 * the item at selectedPosition to the tapped item, redraws every row and then notifies the
 * listener.
 */
package com.garnolio.fj.ui.adapter.mine

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.VIPCenterListData

class VIPCenterAdapter(private val context: Context?) : RecyclerView.Adapter<VIPCenterAdapter.MyHolder>() {

    /**
     * Position of the item most recently bound or tapped whose selected flag is true; a tap uses
     * it to clear the previous choice.
     */
    var selectedPosition: Int = 0

    var items: List<VIPCenterListData>? = listOf()

    /**
     * Returns the default single view type, so onCreateViewHolder gets the same type for every
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    fun replaceItems(items: List<VIPCenterListData>?) {
        this.items = items
    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val element = items?.get(position)

        holder.title.text = element?.title
        holder.price.text = element?.price
        holder.originalPrice.text = "原价：￥" + element?.originalPrice
        // The paint flag draws a line through the original-price text.
        holder.originalPrice.paint.setStrikeThruText(true)

        // Binding syncs selectedPosition from the data, so a list that arrives with a preselected
        // item is tracked once that row is bound.
        if (element?.selected == true) {
            selectedPosition = position
            holder.container.setBackgroundResource(R.drawable.ЛвБЖЧ)
        } else holder.container.setBackgroundResource(R.drawable.щОЯЛжНёаК)

        if (listener != null) {
            holder.itemView.setOnClickListener {
                // Clears the old choice before marking the new one. With item 0 selected, tapping
                // row 2 sets item 0 to false, sets item 2 to true and sets selectedPosition to 2.
                items?.get(selectedPosition)?.selected = false
                selectedPosition = position
                element?.selected = true
                notifyDataSetChanged()
                listener?.onItemClick(it, position)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.едСгв, parent, false)
        return MyHolder(view, viewType)
    }

    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    class MyHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
        var price: TextView = itemView.findViewById(R.id.жРй)
        var originalPrice: TextView = itemView.findViewById(R.id.ЖщРдьъЯСжд)
        var container: LinearLayout = itemView.findViewById(R.id.щэЗпчсщЫуноЬйЭ)
    }
}
