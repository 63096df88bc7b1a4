/*
 * Supplies rows for a RecyclerView from a list of VIPCenterListData. setData swaps the list and
 * getItemCount reads its size. onCreateViewHolder inflates one layout, and MyHolder looks up that
 * layout's views. onBindViewHolder attaches a row click that passes the view, the position and the
 * item to the registered OnItemClickListener.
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

class ComicOutAdapter(val mContext: Context) :
    RecyclerView.Adapter<ComicOutAdapter.MyHolder>() {


    /**
     * Nullable; a null list counts as zero rows, so no row is ever bound against it.
     */
    var items: List<VIPCenterListData>? = emptyList()
    private var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so callers must follow with a
     * notify call for the rows to refresh.
     */
    fun setData(list: List<VIPCenterListData>?) {
        items = list
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.ЪЦиШИБЬчч, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(
        holder: MyHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {

        val item = items?.get(position)
        // The listener is read at bind time, so one registered later reaches only rows bound after
        // it. The position is captured in the lambda, which is why the RecyclerView lint is
        // suppressed, and it keeps its bound value until the row is rebound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener {
                itemClickListener!!.onItemClick(it, position, item)
            }
        }

    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, data: VIPCenterListData?)
    }

    /**
     * Resolves every child view once per inflated row, so binding avoids repeated lookups.
     */
    class MyHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
        var titleText: TextView = itemView.findViewById(R.id.ауяючТДчФыЮЧюхаюР)
        var badge: ImageView = itemView.findViewById(R.id.вмжМХычэноНдКьдЪжчР)
        var subtitleText: TextView =
            itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
        var detailText: TextView = itemView.findViewById(R.id.ЮЧЧщСдЖЁцэФЕъиЕйЯЙл)
        var tagText: TextView = itemView.findViewById(R.id.иОУГЙБНИНЁТмаГчЧнХ)
        var countText: TextView = itemView.findViewById(R.id.ДКС)
    }

}
