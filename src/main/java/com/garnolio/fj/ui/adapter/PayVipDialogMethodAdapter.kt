/*
 * Shows the payment methods as a list, each with a title, an icon, a check mark and a container
 * background. The icon depends on whether the method's icon field equals "ali". The check mark and
 * background depend on whether selected is 1. A row tap passes the tapped view and its position to
 * PayItemListener. The selection state comes only from the data, so the caller must change
 * selected values and refresh the list.
 */
package com.garnolio.fj.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.PaymentMethodListData

class PayVipDialogMethodAdapter(
    private val mContext: Context
) :  RecyclerView.Adapter<PayVipDialogMethodAdapter.MyHolder>() {

    var dataList: List<PaymentMethodListData> = emptyList()

    // 列表数据
    fun setItems(items: List<PaymentMethodListData>) {
        // Only replaces the list; nothing is redrawn until the caller notifies the adapter.
        this.dataList = items
    }


    private var itemClickListener: PayItemListener? = null

    fun setOnItemClickListener(listener: PayItemListener?) {
        this.itemClickListener = listener
    }

    override fun getItemCount() = dataList.size

    /**
     * Defers to RecyclerView's default, which returns 0 for every position, so all rows share one
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(
        holder: MyHolder,
        position: Int
    ) {
        val data = dataList[position]
        holder.titleView.text = data.title

        // Any icon value other than "ali", including null, falls to the second drawable.
        if (data.icon.equals("ali")) {
            holder.iconView.setImageResource(R.drawable.ЩНЕу)
        } else {
            holder.iconView.setImageResource(R.drawable.есоача)
        }

        // Only the value 1 counts as selected; 0 or any other number gets the unselected check and
        // background.
        if (data.selected == 1) {
            holder.checkView.setImageResource(R.drawable.нчЯммсАЮНвКЁё)
            holder.container.setBackgroundResource(R.drawable.СЭюТПшНъълаЬюьдРт)
        } else {
            holder.checkView.setImageResource(R.drawable.ПЖЯ)
            holder.container.setBackgroundResource(R.drawable.ЙРТЗТзПсзяйХЙонпяа)
        }

        // Taps are wired only when a listener is present at bind time, and they report the
        // position captured during that bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener {
                itemClickListener!!.onItemClick(it, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyHolder =
        MyHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.ЧЩхёЯиркыЛьгдШФмул, parent, false),
            viewType,
        )

    class MyHolder(
        itemView: View, viewType: Int
    ) : RecyclerView.ViewHolder(itemView) {
        var container: LinearLayout = itemView.findViewById(R.id.ЙЙрЕОЮАц)
        var iconView: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
        var checkView: ImageView = itemView.findViewById(R.id.вмжМХычэноНдКьдЪжчР)
        var titleView: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
    }

    interface PayItemListener {
        fun onItemClick(view: View?, position: Int)
    }
}
