/*
 * Shows the VIP purchase options in a list and highlights one row as selected. Callers give it a
 * list through replaceDataList or dataList and may set a click listener. onBindViewHolder fills
 * each row from one VIPCenterListData item and styles the row by comparing its position with
 * selectedPosition. A click stores the new selection, rebinds every row so the old highlight is
 * cleared, and then passes the item's id to the listener.
 */
package com.garnolio.fj.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.VIPCenterListData

class PayVipDialogAdapter(private val context: Context) :
    RecyclerView.Adapter<PayVipDialogAdapter.MyHolder>() {

    /**
     * Item点击回调
     */
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    private var selectedPosition = 0

    /**
     * 设置 item点击事件
     *
     * @param listener
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * 设置选中位置
     */
    fun updateSelectedPosition(position: Int) {
        // No notify call is made here, so the new highlight shows only after the caller refreshes
        // the list.
        selectedPosition = position
    }

    /**
     * 数据列表
     */
    var dataList: List<VIPCenterListData>? = emptyList()

    /**
     * 条数
     */
    override fun getItemCount(): Int {

        // A null list counts as zero rows, so onBindViewHolder is not called for it.
        return dataList?.size ?: 0
    }

    /**
     * item 视图类型
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * 替换数据列表
     */
    fun replaceDataList(dataList: List<VIPCenterListData>?) {
        // This does not notify the adapter, so the caller must trigger a refresh.
        this.dataList = dataList
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = dataList!![position]

        if (!TextUtils.isEmpty(item.tag)) {
            holder.tagView.text = item.tag
            holder.tagView.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the tag's space, so rows with and without a tag stay the same
            // height.
            holder.tagView.visibility = View.INVISIBLE
        }

        holder.titleView.text = item.title
        holder.priceView.text = item.price

        // For example, an originalPrice of 98 becomes "￥98", and the span then strikes through the
        // whole string.
        val originalPriceStr = "￥" + item.originalPrice
        val ssb = SpannableString(originalPriceStr)
        ssb.setSpan(StrikethroughSpan(), 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.originalPriceView.text = ssb

        // Both branches set the background and both text colours, so a recycled holder never keeps
        // the previous row's selection look.
        if (selectedPosition == position) {
            holder.layout.setBackgroundResource(R.drawable.bg_pay_vip_item_selected)
            holder.priceView.setTextColor(context.resources.getColor(R.color.pay_vip_text_selected))
            holder.extraView.setTextColor(context.resources.getColor(R.color.pay_vip_text_selected))
        } else {
            holder.layout.setBackgroundResource(R.drawable.bg_pay_vip_item_normal)
            holder.priceView.setTextColor(context.resources.getColor(R.color.pay_vip_text_normal))
            holder.extraView.setTextColor(context.resources.getColor(R.color.pay_vip_text_normal))
        }

        // 回调点击事件
        if (onItemClickListener != null) {
            // The listener must be set before rows are bound, because one set later reaches only
            // rows bound after that.
            holder.itemView.setOnClickListener { v ->

                selectedPosition = position
                // This rebinds every row, so the row that was selected before goes back to the
                // normal style.
                notifyDataSetChanged()

                // The id and the position are the values captured when this row was bound.
                onItemClickListener!!.onItemClick(
                    v, position, item.id
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_pay_vip_dialog, parent, false)
        return MyHolder(itemView, viewType)
    }

    class MyHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(
        itemView
    ) {
        /**
         * Each view is looked up once per holder and then reused on every bind.
         */
        var layout: LinearLayout = itemView.findViewById(R.id.ll_pay_vip_item)
        var tagView: TextView = itemView.findViewById(R.id.tv_pay_vip_tag)
        var titleView: TextView = itemView.findViewById(R.id.tv_pay_vip_title)
        var priceView: TextView = itemView.findViewById(R.id.tv_pay_vip_price)
        var originalPriceView: TextView = itemView.findViewById(R.id.tv_pay_vip_original_price)
        var extraView: TextView = itemView.findViewById(R.id.tv_pay_vip_extra)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, id: String?)
    }
}
