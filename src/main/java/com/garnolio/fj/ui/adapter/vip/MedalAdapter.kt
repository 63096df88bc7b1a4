/*
 * Lists AssetListData entries in rows built from item_vip_medal, each with an image loaded through
 * GlideUtil and a status text. The data lives in assets and is replaced by updateAssets, and a
 * null list counts as zero rows. The status text is chosen from unlock first and then from
 * useDress. The status view forwards clicks to the listener only when one was set at bind time.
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
import com.garnolio.fj.data.model.remote.AssetListData
import java.util.Collections

class MedalAdapter(private val mContext: Context) : RecyclerView.Adapter<MedalAdapter.MyHolder>() {

    var assets: List<AssetListData>? = Collections.emptyList()
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, data: AssetListData?)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return if (assets == null) 0 else {
            assets!!.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_vip_medal, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(
        holder: MyHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        val data = assets?.get(position)
        GlideUtil.loadImage(mContext, data?.img, holder.image)
        // unlock 0 comes first and shows "解锁" whatever useDress holds. Otherwise useDress 0 gives
        // "立即使用" and useDress 1 gives "使用中".
        if (null != data && data.unlock == 0) { //解锁
            holder.status.text = "解锁"
        } else {
            if (null != data && data.useDress == 0) { //已解锁 未使用
                holder.status.text = "立即使用"
            } else {
                // For a null entry, or a useDress other than 0 or 1, no branch sets the text, so
                // the view keeps the text it already had.
                if (null != data && data.useDress == 1) { //使用中
                    holder.status.text = "使用中"
                }
            }
        }
        // The handler captures this bind's position and data. Rows bound with no listener set get
        // no handler.
        if (null != listener) {
            holder.status.setOnClickListener { view ->
                listener!!.onItemClick(view, position, data)
            }
        }
    }

    /**
     * Only swaps the reference; no change notification is sent from here.
     */
    fun updateAssets(list: List<AssetListData>?) {
        assets = list
    }

    /**
     * Finds the image and status views once per inflated row, so each bind reuses them.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.iv_image)
        var status: TextView = itemView.findViewById(R.id.tv_status)
    }
}
