/*
 * Shows a list of order records in a RecyclerView, one inflated row per order. The list sits in a
 * nullable field that callers replace through the setters, and both getItemCount and
 * onBindViewHolder read it. A null list yields zero rows. Each bound row fills five text views
 * from its order and, if a click listener was registered before binding, reports clicks with that
 * row's position.
 */
package com.garnolio.fj.ui.adapter.mine

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.user.OrderListData

class OrderAdapter (private val context: Context?) :
    RecyclerView.Adapter<OrderAdapter.MyHolder>() {

    private var orders: List<OrderListData>? = listOf()

    fun getOrders(): List<OrderListData>? {
        return orders
    }
    /**
     * Only swaps the reference without notifying the adapter, so the rows change only after a
     * separate notify call.
     */
    fun setOrders(orders: List<OrderListData>?) {
        this.orders = orders
    }
    /**
     * Same effect as setOrders.
     */
    fun setOrderItems(orders: List<OrderListData>?) {
        this.orders = orders
    }

    override fun getItemCount(): Int {
        return orders?.size ?: 0
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.тйоЛМ, parent, false)
        return MyHolder(view)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        // RecyclerView only binds positions below getItemCount, so rows exist only when the list
        // is non-null.
        val order = orders?.get(position)
        holder.titleView.text = order?.goodsTitle
        // Prefixes a minus sign, so a payPrice of "9.9" shows as "-9.9".
        holder.priceView.text = "-" + order?.payPrice
        holder.orderIdView.text = "订单号："+  order?.orderId
        holder.timeView.text = order?.addTime
        // Status codes "0", "1" and "2" map to pending, paid and cancelled. Any other value sets
        // no text, so the view keeps whatever a recycled row last showed.
        if (order?.orderStatus == "0") {
            holder.statusView.text = "待支付"
        }else if (order?.orderStatus == "1") {
            holder.statusView.text = "已支付"
        }else if (order?.orderStatus == "2") {
            holder.statusView.text = "已取消"
        }

        // The null check runs at bind time and the position is captured then; a listener set after
        // binding reaches only rows bound later.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener { view ->
                onItemClickListener!!.onItemClick(view, position)
            }
        }



    }

    /**
     * Looks up the five row views once per holder, so binding does not repeat findViewById.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.иЁихФ)
        var priceView: TextView = itemView.findViewById(R.id.жРй)
        var orderIdView: TextView = itemView.findViewById(R.id.бСБъОЛжИздьрнь)
        var timeView: TextView = itemView.findViewById(R.id.ЯЭЛццжцвяъБЙтКНб)
        var statusView: TextView = itemView.findViewById(R.id.еВкмфЬщьоСАшецхя)

    }
}
