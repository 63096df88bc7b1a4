/*
 * Shows the user's collected comics from an in-memory list, with a cover, a name and a selection
 * overlay on each row. The host fills the list through setData or addData and flips editMode, then
 * must ask the adapter to redraw, because none of these calls notify it. While editMode is on,
 * tapping a row's overlay toggles that comic's select flag in place, and the host can read the
 * flags back from data. A row click goes to OnItemClickListener with the bound position.
 */
package com.garnolio.fj.ui.adapter.comic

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
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.databinding.ItemComicCollectBinding

class CollectAdapter(private val context: Context) :
	RecyclerView.Adapter<CollectAdapter.MyHolder>() {

	/**
	 * Backing list for getItemCount and onBindViewHolder. It is public, so any direct change also
	 * needs a notify call before rows update.
	 */
	val data: MutableList<ComicData> = mutableListOf()

	override fun getItemCount(): Int {
		return data.size
	}

	/**
	 * Only read during binding, so a change shows on rows only when they are rebound.
	 */
	var editMode = false

	/**
	 * Replaces the contents. A null list leaves it empty.
	 */
	fun setData(list: List<ComicData>?) {
		this.data.clear()
		if (list != null) {
			this.data.addAll(list)
		}
	}

	/**
	 * Appends after the existing items. A null list is ignored.
	 */
	fun addData(list: List<ComicData>?) {
		if (list != null) {
			this.data.addAll(list)
		}
	}

	override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHolder {
		val viewBinding =
			ItemComicCollectBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

		return MyHolder(viewBinding)
	}

	@SuppressLint("RecyclerView")
	override fun onBindViewHolder(holder: MyHolder, position: Int) {
		val comic = data[position]

		GlideUtil.loadImage(context, comic.imgH, holder.image)
		holder.title.text = comic.name

		// The three overlay views always share one visibility, shown only in edit mode.
		if (editMode) {
			holder.layer.visibility = View.VISIBLE
			holder.selectIcon.visibility = View.VISIBLE
			holder.selectLayout.visibility = View.VISIBLE
		} else {
			holder.layer.visibility = View.GONE
			holder.selectIcon.visibility = View.GONE
			holder.selectLayout.visibility = View.GONE
		}

		if (comic.select) {
			holder.selectIcon.setImageResource(R.drawable.ЧЩИТЮЭЫэЙзкш)
		} else {
			holder.selectIcon.setImageResource(R.drawable.ЬивЕГгнс)
		}

		// 收藏编辑
		holder.layer.tag = position
		holder.layer.setOnClickListener {

			val position = holder.layer.tag as Int

			data[position].let {
				it.select = !it.select
				if (it.select)
					holder.selectIcon.setImageResource(R.drawable.ЧЩИТЮЭЫэЙзкш)
				else
					holder.selectIcon.setImageResource(R.drawable.ЬивЕГгнс)
			}
		}

		// The listener is captured at bind time
		itemClickListener?.let { listener ->
			holder.itemView.setOnClickListener { v: View? ->
				listener.onItemClick(v!!, position)
			}
		}

	}

	private var itemClickListener: OnItemClickListener? = null

	fun removeItem(position: Int) {
		var size = data.size
		println(size)
		notifyItemRemoved(position)
	}

	fun setOnItemClickListener(listener: OnItemClickListener?) {
		this.itemClickListener = listener
	}

	interface OnItemClickListener {
		fun onItemClick(v: View, position: Int)
	}

	inner class MyHolder(val binding: ItemComicCollectBinding) : RecyclerView.ViewHolder(binding.root) {
		val image: ImageView = binding.img
		val title: TextView = binding.title
		val selectLayout: LinearLayout = binding.selectLl
		val selectIcon: ImageView = binding.select
		val layer: View = binding.layer
	}

}
