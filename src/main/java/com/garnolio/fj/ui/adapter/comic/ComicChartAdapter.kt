/*
 * Shows one of three comic rankings from a ComicChartListData, fixed by chartType: 0 uses
 * comicZong, 1 comicYue and 2 comicRi, and any other value shows no rows. Each row gets a cover, a
 * name, a notice, class labels and a rank badge, and clicks report the bound position.
 * setChartData and replaceChartData only swap the reference, so the caller must notify the adapter
 * afterwards.
 */
package com.garnolio.fj.ui.adapter.comic

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.labels.LabelsView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.ComicChartListData
import com.garnolio.fj.databinding.ItemComicChartsBinding

class ComicChartAdapter(
	private val mContext: Context,
	val chartType: Int
) : RecyclerView.Adapter<ComicChartAdapter.MyHolder>() {

	/**
	 * Starts as a default instance. If it is set to null later, the safe calls make getItemCount
	 * return 0 and binding skip every field.
	 */
	private var chartData: ComicChartListData? = ComicChartListData()

	override fun getItemCount(): Int {
		return when (chartType) {
			0 -> chartData?.comicZong?.size ?: 0
			1 -> chartData?.comicYue?.size ?: 0
			2 -> chartData?.comicRi?.size ?: 0
			else -> 0
		}
	}

	/**
	 * Always returns the default type, so every row uses the same layout.
	 */
	override fun getItemViewType(position: Int): Int {
		return super.getItemViewType(position)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
		val viewBinding =
			ItemComicChartsBinding.inflate(LayoutInflater.from(parent.context), parent, false)

		return MyHolder(viewBinding)
	}

	@SuppressLint("RecyclerView")
	override fun onBindViewHolder(holder: MyHolder, position: Int) {
		// Must pick the same list as getItemCount so that position stays in range of it.
		val comic = when (chartType) {
			0 -> chartData?.comicZong?.get(position)
			1 -> chartData?.comicYue?.get(position)
			2 -> chartData?.comicRi?.get(position)
			else -> null
		}

		comic?.let {
			GlideUtil.loadImage(mContext, it.imgH, holder.image)
			holder.title.text = it.name
			holder.content.text = it.notice
			holder.labelsView.setLabels(it.classId)
			// Only the first two ranks get their own badge. Position 5, for example, falls through
			// to the shared third drawable.
			holder.rank.setImageResource(
				when (position) {
					0 -> R.drawable.ьёчДФбЙз
					1 -> R.drawable.ВОыЕжиКФщэтлОХ
					else -> R.drawable.ОЁдЬП
				}
			)
		}

		// Checked at bind time. The click reports the position captured then.
		if (itemClickListener != null) {
			holder.itemView.setOnClickListener { v: View? ->
				itemClickListener?.onItemClick(v!!, position)
			}
		}

	}

	fun getChartData(): ComicChartListData? {
		return chartData;
	}

	fun setChartData(chartData: ComicChartListData?) {
		this.chartData = chartData
	}

	private var itemClickListener: OnItemClickListener? = null

	fun setOnItemClickListener(listener: OnItemClickListener?) {
		this.itemClickListener = listener
	}

	fun replaceChartData(data: ComicChartListData?) {
		this.chartData = data
	}

	interface OnItemClickListener {
		fun onItemClick(v: View, position: Int)
	}

	inner class MyHolder(val binding: ItemComicChartsBinding) : RecyclerView.ViewHolder(binding.root) {
		val image: ImageView = binding.img
		val title: TextView = binding.title
		val content: TextView = binding.content
		val labelsView: LabelsView = binding.label
		val rank: ImageView = binding.rank
	}
}
