/*
 * Shows a list of payment methods in a RecyclerView, one row per entry, with a title, a method
 * icon and a selection marker. Callers supply the list through setData or payMethods and register
 * a click listener. onBindViewHolder reads each entry's title, icon and selected fields. It
 * forwards taps to the listener with the row's position.
 */
package com.garnolio.fj.ui.adapter.mine

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.PaymentMethodListData

class VIPPayAdapter(private val context: Context?) : RecyclerView.Adapter<VIPPayAdapter.MyHolder>() {
    var payMethods: List<PaymentMethodListData>? = emptyList()

    private var listener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so nothing is bound.
        return payMethods?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.ЗцЕЧХыЮ, parent, false)
        return MyHolder(itemView, viewType)
    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val payMethod = payMethods?.get(position)

        holder.title.text = payMethod?.title
        // Only the exact string "ali" picks the first drawable; any other value, including a null
        // entry, gets the other one.
        if(payMethod?.icon == "ali") {
            holder.icon.setImageResource(R.drawable.ЩНЕу)
        }else{
            holder.icon.setImageResource(R.drawable.есоача)
        }

        // Only a selected value of 1 shows the first marker; 0, any other number or null shows the
        // other.
        if(payMethod?.selected ==1){
            holder.selectedIcon.setImageResource(R.drawable.нчЯммсАЮНвКЁё)
        }else{
            holder.selectedIcon.setImageResource(R.drawable.ПЖЯ)
        }

        // The listener is checked at bind time, so rows bound before setOnItemClickListener stay
        // unclickable until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener { v ->
                listener!!.onItemClick(
                    v,
                    position
                )
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * Only assigns the list; nothing here redraws rows already on screen.
     */
    fun setData(list: List<PaymentMethodListData>?) {
        payMethods = list
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    class MyHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView
        var title: TextView
        var selectedIcon: ImageView

        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        init {
            icon = itemView.findViewById<ImageView>(R.id.ЕртМйОщ)
            title = itemView.findViewById<TextView>(R.id.ШаЯгдТахБцАеВпшшТ)
            selectedIcon = itemView.findViewById<ImageView>(R.id.вмжМХычэноНдКьдЪжчР)
        }
    }
}
