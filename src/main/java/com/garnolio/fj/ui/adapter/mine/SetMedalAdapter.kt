/*
 * Shows a list of assets with one fixed default entry in front, so the adapter always has one more
 * row than the asset list. Binding maps each row to an asset, or to null for the default entry,
 * marks the row at selectedPosition as selected, and passes taps to the listener together with
 * that asset. Callers move the highlight through selectPosition.
 */
package com.garnolio.fj.ui.adapter.mine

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
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.AssetListData

class SetMedalAdapter(private val mContext: Context) : RecyclerView.Adapter<SetMedalAdapter.MyHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, asset: AssetListData?)
    }

    /**
     * Adapter row index of the highlighted entry; it starts at 0, so the default entry is selected
     * until selectPosition is called.
     */
    private var selectedPosition = 0

    fun selectPosition(position: Int) {
        selectedPosition = position
        // Rebinds every row because both the old and the new highlighted row change.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.тфёдгЯЕуЫнюЫЬЬЛхбз, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        // Position 0 is the default entry; the assets follow from position 1.
        val asset = if (position == 0) null else assets?.get(position - 1)

        if (position == 0) {
            // The default entry has no asset, so its image is hidden and only the label is shown.
            holder.image.visibility = View.GONE
            holder.text.setTextColor(mContext.resources.getColor(R.color.ГуЧгЯёнбжиЦЛъЭлГ))
            holder.text.text = "默认"
        } else {
            holder.image.visibility = View.VISIBLE
            GlideUtil.loadImage(mContext, asset?.img, holder.image)
            holder.text.setTextColor(mContext.resources.getColor(R.color.ЕЬЬьБлЁ))
            holder.text.text = asset?.assetName
        }

        // Row 0 stands for the default entry and row n for assets[n - 1].
        if (selectedPosition == position) {
            holder.container.isSelected = true
        } else {
            holder.container.isSelected = false
        }

        // The listener is read at bind time, so rows bound before it is set get no new click
        // handler until they are rebound. The position is captured, so a tap on row 3 reports
        // position 3 and assets[2].
        if (listener != null) {
            holder.itemView.setOnClickListener {
                listener!!.onItemClick(it, position, asset)
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the default entry: three assets give four rows, and a null list still
        // gives one row.
        return (assets?.size ?: 0) + 1
    }

    var listener: OnItemClickListener? = null

    var assets: List<AssetListData>? = listOf()

    /**
     * Only stores the reference; nothing here tells the adapter to redraw.
     */
    fun replaceAssets(assets: List<AssetListData>?) {
        this.assets = assets
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
        var text: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
        var container: LinearLayout = itemView.findViewById(R.id.ЖзУаыХоЦмЛШЯ)
    }
}
