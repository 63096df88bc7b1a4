/*
 * Displays wearable assets as selectable avatar tiles. setAssets or replaceAssets stores the list,
 * and getAssets returns that same reference. Each bound row loads the asset image through
 * GlideUtil, shows the asset name and marks the worn item as selected. A click passes the bound
 * position and asset to the registered OnItemClickListener. A null list counts as empty.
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
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.AssetListData

import java.util.Collections

class AvatarAdapter(
    private val context: Context
) :
    RecyclerView.Adapter<AvatarAdapter.MyHolder>() {

    fun getAssets(): List<AssetListData>? {
        return assets
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, asset: AssetListData?)
    }

    private var assets: List<AssetListData>? = Collections.emptyList<AssetListData>()
    private var listener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        // A null list gives 0 rows, so onBindViewHolder never indexes into it.
        return assets?.size ?: 0
    }


    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ыНаМлфЪмдсЬЕЁрТЩД, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {
        val data = assets?.get(position)
        GlideUtil.loadImage(context, data?.img, holder.avatarImage)
        holder.assetNameText.setText(data?.assetName)
        // The asset currently worn is shown as selected
        if (data?.useDress == 1) {
            holder.selectableLayout.setSelected(true)
        } else {
            holder.selectableLayout.setSelected(false)
        }
        // The listener is read at bind time, so one registered after rows are bound only takes
        // effect once those rows are rebound. The click reports the position captured here, not
        // the holder's current adapter position.
        if (listener != null) {
            holder.itemView.setOnClickListener { v ->
                listener!!.onItemClick(v, position, data)
            }
        }
    }

    /**
     * Neither setter calls a notify method, so the caller must refresh the adapter before the new
     * list appears on screen.
     */
    fun setAssets(assets: List<AssetListData>?) {
        this.assets = assets
    }

    fun replaceAssets(newAssets: List<AssetListData>?) {
        this.assets = newAssets
    }


    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatarImage: ImageView
        var assetNameText: TextView
        var selectableLayout: LinearLayout

        init {
            avatarImage = itemView.findViewById<ImageView>(R.id.ЕртМйОщ)
            assetNameText = itemView.findViewById<TextView>(R.id.ШаЯгдТахБцАеВпшшТ)
            selectableLayout = itemView.findViewById<LinearLayout>(R.id.МпЯЗёжЗтятиНЫълщ)
        }
    }
}
