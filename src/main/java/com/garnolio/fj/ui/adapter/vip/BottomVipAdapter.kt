/*
 * Shows a list of VIP package cards built from VIPCenterListData and keeps one card selected.
 * onBindViewHolder fills each card, colours it by whether it is selected and attaches a click
 * handler. A click stores the new selectedPosition, rebinds every row through
 * notifyDataSetChanged, then passes the item to the registered OnItemClickListener. The list and
 * the selection live only in this adapter.
 */
package com.garnolio.fj.ui.adapter.vip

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
import com.garnolio.fj.data.model.remote.VIPCenterListData

class BottomVipAdapter(private val mContext: Context) :
    RecyclerView.Adapter<BottomVipAdapter.MyHolder>() {

    var dataList: List<VIPCenterListData>? = listOf()
    /**
     * Index of the highlighted card; it starts at 0, so the first card shows as selected before
     * any click, and replacing the list does not reset it.
     */
    private var selectedPosition = 0
    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, item: VIPCenterListData?)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * Only swaps the reference; nothing is notified here, so the caller must trigger a refresh for
     * the rows to change.
     */
    fun updateDataList(list: List<VIPCenterListData>?) {
        dataList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.布局底部的会员卡, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val data = dataList?.get(position)
        holder.titleText.text = data?.title
        holder.priceText.text = data?.price
        holder.originalPriceText.text = "原价：￥" + data?.originalPrice
        holder.originalPriceText.paint.isStrikeThruText = true

        //是否选中
        holder.itemLayout.isSelected = false
        // Selection state and colours are set on every bind because views are recycled; without
        // the else branch, a reused row would keep the highlight colour.
        if (selectedPosition == position) {
            holder.itemLayout.isSelected = true
            holder.levelText.setTextColor(mContext.getColor(R.color.顶级橙红))
            holder.priceText.setTextColor(mContext.getColor(R.color.顶级橙红))
        } else {
            holder.levelText.setTextColor(mContext.getColor(R.color.灰黑颜色枪托))
            holder.priceText.setTextColor(mContext.getColor(R.color.灰黑颜色枪托))
        }

        // Both branches set the badge views and the rights text, so a recycled row never keeps the
        // other state.
        if (data?.memberPackageType==3){
            holder.badgeText.visibility = View.VISIBLE
            holder.badgeIcon.visibility = View.VISIBLE
            holder.vipRightsText.text = "开通永久会员解锁全部特权"
        }else{
            holder.badgeText.visibility = View.GONE
            holder.badgeIcon.visibility = View.GONE
            holder.vipRightsText.text = "尊享特权"
        }

        //设置事件监听
        if (onItemClickListener != null) {
            // The handler is attached only if a listener was registered before this bind. It
            // updates the selection and rebinds all rows before calling the listener.
            holder.itemView.setOnClickListener {
                selectedPosition = position
                notifyDataSetChanged()
                onItemClickListener!!.onItemClick(it, position, data)
            }
        }
    }

    /**
     * A null list counts as zero items, so no binding happens.
     */
    override fun getItemCount() = dataList?.size ?: 0

    /**
     * Looks up the card views once per holder, so binding does not repeat findViewById.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemLayout: LinearLayout = itemView.findViewById(R.id.底部图标提)
        var badgeText: TextView = itemView.findViewById(R.id.开通会员等级文字)
        var levelText: TextView = itemView.findViewById(R.id.副标题或优惠信息)
        var titleText: TextView = itemView.findViewById(R.id.充值金额或者价格)
        var priceText: TextView = itemView.findViewById(R.id.徽)
        var originalPriceText: TextView = itemView.findViewById(R.id.原价优惠)
        var badgeIcon: ImageView=itemView.findViewById(R.id.徽章背景)
        var vipRightsText: TextView=itemView.findViewById(R.id.尊享特权)
    }
}
