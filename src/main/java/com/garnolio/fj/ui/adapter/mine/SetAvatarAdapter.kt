/*
 * Presents a selectable avatar list in which row 0 is a fixed default entry and each later row
 * shows one asset image loaded through GlideUtil and its name. Adapter positions are offset by one from the
 * asset list, so position p reads assets[p-1]. A single selected adapter position is kept, and
 * changing it rebinds every row so only the matching row's container is marked selected. Clicks
 * report the position and that row's asset, which is null for the default row.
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

class SetAvatarAdapter(private val mContext: Context) :
    RecyclerView.Adapter<SetAvatarAdapter.MyHolder>() {

    private var assets: List<AssetListData>? = listOf()
    /**
     * Holds an adapter position, not an asset index. The initial 0 selects the default entry.
     */
    private var selectedPosition: Int = 0

    fun getAssets(): List<AssetListData>? {
        return assets
    }
    /**
     * Unlike setSelectedPosition, this does not notify, so callers refresh the list themselves;
     * setAssetList behaves the same.
     */
    fun setAssets(assets: List<AssetListData>?) {
        this.assets = assets
    }
    fun setAssetList(assets: List<AssetListData>?) {
        this.assets = assets
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // A full rebind is needed because both the previously selected row and the newly selected
        // row must update their selected state.
        notifyDataSetChanged()
    }

    // one extra leading item for the default avatar
    override fun getItemCount(): Int {
        // With 3 assets this returns 4; with a null list it still returns 1, so the default row
        // always shows.
        return (assets?.size ?: 0) + 1
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, assetItem: AssetListData?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.щрзхПйеТРж, parent, false)
        return MyHolder(view)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // Stays null for the default row, and the click listener below captures this value.
        var asset: AssetListData? = null
        if (position == 0) {
            // The default row hides the image and shows only its text label.
            holder.avatarView.visibility = View.GONE
            holder.nameView.setTextColor(mContext.resources.getColor(R.color.ГуЧгЯёнбжиЦЛъЭлГ))
            holder.nameView.text = "默认"
        } else {
            // Shifts by one to skip the default row, so position 2 reads assets[1].
            asset = assets?.get(position-1)
            holder.avatarView.visibility = View.VISIBLE
            GlideUtil.loadImage(mContext, asset?.img, holder.avatarView)
            holder.nameView.setTextColor(mContext.resources.getColor(R.color.ЕЬЬьБлЁ))
            holder.nameView.text = asset?.assetName
        }

        // Both branches assign the state because holders are recycled and would otherwise keep a
        // stale selection.
        if (selectedPosition == position) {
            holder.container.isSelected = true
        }else {
            holder.container.isSelected = false
        }

        if (onItemClickListener != null) {
            // Clicking alone does not move the highlight. The listener receives the position and
            // asset, and only setSelectedPosition moves the highlight.
            holder.itemView.setOnClickListener { view ->
                onItemClickListener!!.onItemClick(view, position, asset)
            }
        }
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatarView: ImageView = itemView.findViewById(R.id.ЕртМйОщ)
        var nameView: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
        var container: LinearLayout = itemView.findViewById(R.id.МпЯЗёжЗтятиНЫълщ)

    }
}
