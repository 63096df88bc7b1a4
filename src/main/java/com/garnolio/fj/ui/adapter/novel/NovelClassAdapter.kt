/*
 * Shows novel entries in a RecyclerView, where each row is either an ad slot or a cover-and-name
 * item, both held in one row layout. The list lives in a NovelTotalListData that setData replaces
 * and appendData extends. The NovelItemListener is asked to fill ad containers and is told of item
 * clicks, so it should be set before rows are bound.
 */
package com.garnolio.fj.ui.adapter.novel

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.NovelData
import com.garnolio.fj.data.model.remote.NovelTotalListData

class NovelClassAdapter(private val context: Context) :
    RecyclerView.Adapter<NovelClassAdapter.MyHolder>() {
    var listData: NovelTotalListData? = NovelTotalListData()
    private var listener: NovelItemListener? = null

    interface NovelItemListener {
        fun addAdsView(adsParent: ViewGroup)
        fun onItemClick(view: View?, position: Int, data: NovelData)
    }

    override fun getItemCount(): Int {
        // The count is 0 whenever listData or its list is null, which keeps onBindViewHolder from
        // being called on missing data.
        return if (listData?.list == null) 0 else listData!!.list!!.size
    }

    fun setNovelItemListener(listener: NovelItemListener?) {
        this.listener = listener
    }

    fun setData(list: NovelTotalListData?) {
        listData = list
    }

    fun appendData(list: NovelTotalListData?) {
        // Nothing is added when listData or its list is null, and a null incoming list adds an
        // empty list.
        listData?.list?.addAll(list?.list ?: emptyList())
    }

    override fun onBindViewHolder(holder: NovelClassAdapter.MyHolder, @SuppressLint("RecyclerView") position: Int) {
        // The non-null assertions hold because getItemCount returns 0 when either is null.
        val data: NovelData = listData!!.list!![position]
        // Items without a class id are ad slots
        if (TextUtils.isEmpty(data.classId)) {
            holder.adContainer.visibility = View.VISIBLE
            holder.contentContainer.visibility = View.GONE
            holder.itemView.setOnClickListener(null)
            // This runs on every bind of an ad row, including when a holder is recycled.
            listener?.addAdsView(holder.adContainer)
        } else {
            holder.adContainer.visibility = View.GONE
            holder.contentContainer.visibility = View.VISIBLE
            GlideUtil.loadImage(context, data.picH, holder.image)
            holder.nameText.text = data.name
            // A click handler is attached only if a listener exists when the row is bound.
            if (listener != null) {
                holder.itemView.setOnClickListener { view ->
                    listener!!.onItemClick(
                        view,
                        position,
                        data
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.гБХ, parent, false)
        return MyHolder(view)
    }

    /**
     * The holder keeps both containers so a single view type can switch between the ad layout and
     * the content layout.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
        var nameText: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
        var contentContainer: LinearLayout = itemView.findViewById(R.id.ИГЦСнээ)
        var adContainer: FrameLayout = itemView.findViewById(R.id.ФснЕ)
    }
}
