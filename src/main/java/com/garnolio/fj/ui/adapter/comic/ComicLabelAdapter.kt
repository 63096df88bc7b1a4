/*
 * Lists comics as rows with a cover, a name and serialization text, and mixes in ad slots wherever
 * the item list holds null. addItems and replaceItems accept only non-null comics, so ad slots are
 * made by writing nulls straight into items. None of these changes notifies the adapter. On
 * binding, a null item shows the row's ad container and asks the listener to fill it through
 * addAdsView. A comic instead shows the content area, loads its cover with GlideUtil and forwards
 * taps to onItemClick.
 */
package com.garnolio.fj.ui.adapter.comic

import android.annotation.SuppressLint
import android.content.Context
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
import com.garnolio.fj.data.model.remote.ComicData

class ComicLabelAdapter(private val context: Context) :
    RecyclerView.Adapter<ComicLabelAdapter.MyHolder>() {

    val items = ArrayList<ComicData?>()

    private var itemClickListener: AdsItemClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    fun addItems(data: List<ComicData>) {
        items.addAll(data)
    }

    fun replaceItems(data: List<ComicData>) {
        // Clears and refills in place, so items stays the same list object that other code may
        // already hold.
        items.clear()
        items.addAll(data)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        val data = items[position]
        // a null item is a placeholder for an ad
        if (data == null) {
            // Both branches set both visibilities because holders are reused: a row that last
            // showed an ad must get its content back, and the other way round.
            holder.adsContainer.visibility = View.VISIBLE
            holder.contentView.visibility = View.GONE
            // A reused holder would otherwise keep the click handler of the comic it showed.
            holder.itemView.setOnClickListener(null)
            itemClickListener?.addAdsView(holder.adsContainer)
            // Returning here means this call sets no cover, text or click handler on ad rows.
            return
        } else {
            holder.adsContainer.visibility = View.GONE
            holder.contentView.visibility = View.VISIBLE
        }

        // 加载图片
        GlideUtil.loadImage(context, data.imgH, holder.coverView)

        // 填入数据
        holder.nameView.text = data.name
        holder.serializeView.text = data.serialize

        // 点击事件
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(it, position)
        }
    }

    fun setOnItemClickListener(listener: AdsItemClickListener?) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.ЙКззйШЦрАЧуФ, parent, false)

        return MyHolder(view, viewType)
    }

    inner class MyHolder(itemView: View, viewType: Int) :
        RecyclerView.ViewHolder(itemView) {
        val coverView: ImageView = itemView.findViewById<ImageView>(R.id.ЕртМйОщ)
        val nameView: TextView = itemView.findViewById<TextView>(R.id.ШаЯгдТахБцАеВпшшТ)
        val serializeView: TextView = itemView.findViewById<TextView>(R.id.йЬССУкГЯчЛуИ)
        val adsContainer: FrameLayout = itemView.findViewById<FrameLayout>(R.id.ФснЕ)
        val contentView: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ихеч)

    }

    public interface AdsItemClickListener {
        fun onItemClick(view: View, position: Int)
        /**
         * Called on every bind of an ad row, with that holder's container to put the ad view in.
         */
        fun addAdsView(adsContainer: ViewGroup)
    }

}
