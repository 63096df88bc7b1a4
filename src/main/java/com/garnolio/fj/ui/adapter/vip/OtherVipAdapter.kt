/*
 * Supplies a RecyclerView with one row per VIPCenterListData entry. Each row is inflated from
 * item_other_vip and held by a MyHolder that looks up its image and four text views once. The row
 * count follows the stored list, which setItems and updateItems both replace outright. Binding
 * leaves each row's views as inflated. The listener is only stored through setListener, and its
 * interface reports a VideoInfoData.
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
import com.garnolio.fj.data.model.remote.VIPCenterListData
import com.garnolio.fj.data.model.remote.VideoInfoData

class OtherVipAdapter(val mContext: Context) : RecyclerView.Adapter<OtherVipAdapter.MyHolder>() {
    /**
     * Nullable so setItems(null) is accepted; getItemCount then reports zero rows.
     */
    private var items: List<VIPCenterListData>? = emptyList()
    private var listener: OnAdsClickListener? = null
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView
        var title: TextView
        var price: TextView
        var originalPrice: TextView
        var button: TextView

        init {
            image = itemView.findViewById(R.id.iv_image)
            title = itemView.findViewById(R.id.tv_title)
            // The price field is wired to tv_desc and originalPrice to tv_price, so field names
            // and view ids differ; keep this mapping in mind when changing the layout.
            price = itemView.findViewById(R.id.tv_desc)
            originalPrice = itemView.findViewById(R.id.tv_price)
            button = itemView.findViewById(R.id.tv_button)
        }
    }
    interface OnAdsClickListener {
        fun addAdsView(parent: ViewGroup)
        fun onItemClick(view: View?, position: Int, data: VideoInfoData)
    }
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_other_vip, parent, false)
        return MyHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        // Rows are not filled with data here
    }
    fun setItems(items: List<VIPCenterListData>?) {
        this.items = items
    }
    fun setListener(listener: OnAdsClickListener?) {
        this.listener = listener
    }
    fun getItems(): List<VIPCenterListData>? {
        return items
    }
    /**
     * Behaves like setItems: it swaps the reference only and issues no notify call, so the caller
     * must refresh the list.
     */
    fun updateItems(items: List<VIPCenterListData>?) {
        this.items = items
    }
}
