/*
 * Shows a list of EquitiesListData entries in RecyclerView rows built from item_vip_gift, filling
 * a title, content, label, icon and claim button for each row. The list lives in equities and is
 * swapped in through updateEquities, and a null list counts as zero rows. onBindViewHolder picks
 * the button's selected state and text from drawStatus. When a listener is already set at bind
 * time, it also routes button clicks to that listener with the bound position and entry, so
 * setOnItemClickListener has to be called before rows are bound.
 */
package com.garnolio.fj.ui.adapter.vip

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.EquitiesListData
import java.util.Collections

class GiftAdapter(private val mContext: Context) : RecyclerView.Adapter<GiftAdapter.MyHolder>() {

    /**
     * Nullable: getItemCount treats null as zero rows, and onBindViewHolder reads entries from it
     * directly by position.
     */
    var equities: List<EquitiesListData>? = Collections.emptyList()
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, data: EquitiesListData?)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return if (equities == null) 0 else equities!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_vip_gift, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val data = equities?.get(position)
        holder.title.text = data?.equityName
        holder.content.text = data?.content
        holder.label.text = data?.label
        val drawStatus = data?.drawStatus
        // drawStatus 0 or 1 both give a selected button with the text "立即领取". Any other value, a
        // null status or a null entry gives an unselected "已领取". For example, drawStatus 2 passes
        // this test, fails the inner check for 1, and ends in the "已领取" branch.
        if (null == data || null == drawStatus || drawStatus != 0) {
            if (null != data && drawStatus == 1) {
                holder.button.setSelected(true)
                holder.button.text = "立即领取"
            } else {
                holder.button.setSelected(false)
                holder.button.text = "已领取"
            }
        } else {
            holder.button.setSelected(true)
            holder.button.text = "立即领取"
        }
        GlideUtil.loadImage(mContext, data?.equityIcon, holder.icon)
        // The click handler captures this bind's position and data, and rows bound while no
        // listener is set get no handler here.
        if (null != listener) {
            holder.button.setOnClickListener { view ->
                listener!!.onItemClick(view, position, data)
            }
        }
    }

    /**
     * Only swaps the reference; no change notification is sent from here.
     */
    fun updateEquities(list: List<EquitiesListData>?) {
        equities = list
    }

    /**
     * Looks up the row views once per inflated layout, so every later bind reuses them.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var label: TextView = itemView.findViewById(R.id.tv_label)
        var title: TextView = itemView.findViewById(R.id.tv_title)
        var content: TextView = itemView.findViewById(R.id.tv_content)
        var button: TextView = itemView.findViewById(R.id.tv_status) //领取
        var icon: ImageView = itemView.findViewById(R.id.iv_icon)
    }
}
