/*
 * Shows VIP offers as rows of item_vip, binding each VIPCenterListData's title, price and
 * struck-through original price into a MyHolder. Data comes in through setItems or updateItems,
 * which only replace the list reference. It goes out through OnItemClickListener when a row's
 * button is tapped. setListener must run before rows are bound, because onBindViewHolder attaches
 * the button handler only when a listener already exists. Rows bound earlier get no handler until
 * they are rebound.
 */
package com.garnolio.fj.ui.adapter.vip

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.VIPCenterListData

class VipAdapter(val mContext: Context) : RecyclerView.Adapter<VipAdapter.MyHolder>() {
    private var items: List<VIPCenterListData>? = emptyList()
    private var listener: OnItemClickListener? = null
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView
        var price: TextView
        var originalPrice: TextView
        var button: TextView

        init {
            title = itemView.findViewById(R.id.tv_title)
            price = itemView.findViewById(R.id.tv_price)
            originalPrice = itemView.findViewById(R.id.tv_original_price)
            button = itemView.findViewById(R.id.tv_button)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, data: VIPCenterListData?)
    }
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vip, parent, false)
        return MyHolder(itemView)
    }
    /**
     * Each bind overwrites all three texts. When a listener is set, it also replaces the button's
     * click handler with one that reports the position and item captured for this bind.
     */
    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        //设置数据
        val item: VIPCenterListData? = items?.get(position)
        // A null list gives getItemCount 0, so binding only runs with a non-null list.
        holder.title.text = item?.title
        holder.price.text = item?.price
        // For example, originalPrice "98" gives 原价：￥98, while a null value prints as the text
        // null. The strike-through flag is set on every bind.
        holder.originalPrice.text = "原价：￥${item?.originalPrice}"
        //添加中横线
        holder.originalPrice.paint.isStrikeThruText = true
        //点击事件
        if (listener != null) {
            //按钮点击事件
            holder.button.setOnClickListener { v ->
                listener!!.onItemClick(v, position, item)
            }
        }
    }
    /**
     * Replaces the reference without notifying the RecyclerView, so the caller must trigger a
     * refresh.
     */
    fun setItems(items: List<VIPCenterListData>?) {
        this.items = items
    }
    fun getItems(): List<VIPCenterListData>? {
        return items
    }
    /**
     * Same effect as setItems; neither method copies the list.
     */
    fun updateItems(items: List<VIPCenterListData>?) {
        this.items = items
    }
    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }
}
