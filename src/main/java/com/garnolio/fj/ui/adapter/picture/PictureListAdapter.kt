/*
 * Shows pictures in a RecyclerView, each row with a rounded image loaded through GlideUtil and a
 * name under it. Rows come from data.list: getItemCount reads its size and onBindViewHolder reads
 * each entry by position. addData appends into that same list, while replaceData swaps the whole
 * holder object. A listener registered with setOnItemClickListener is attached to each row as the
 * row is bound, and it receives the row's view, position and item.
 */
package com.garnolio.fj.ui.adapter.picture

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.VideoPictureItem
import com.garnolio.fj.data.model.remote.VideoPictureListData

/**
 * 图片列表适配器
 *
 */
class PictureListAdapter(val context: Context) :
    RecyclerView.Adapter<PictureListAdapter.MyHolder>() {
    //数据集合（图片列表）
    var data: VideoPictureListData? = VideoPictureListData()

    /**
     *  点击监听事件
     */
    private var listener: OnItemClickListener? = null


    /*******************************    数据相关    *****************************/
    /**
     *  重写返回数据集合的大小
     *
     * @return 数据集合的大小
     */
    override fun getItemCount(): Int {
        // A null data object and a null list both count as zero rows, so the list shows empty
        // instead of failing.
        return data?.list?.size ?: 0
    }

    /*******************************    视图相关    *****************************/
    /**
     *  重写根据位置返回的视图类型
     *
     * @param position 位置
     * @return Int
     */
    override fun getItemViewType(position: Int): Int {
        // Every row gets the default type, so onCreateViewHolder always inflates the same layout.
        return super.getItemViewType(position)
    }

    /**
     *  设置点击监听事件
     *
     * @param listener 监听器
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        // Rows bound while no listener was set get no click handler until they are bound again.
        // Rows that already have one call whichever listener is current at click time, because the
        // lambda reads this field.
        this.listener = listener
    }

    /**
     *  重写创建视图方法
     *
     * @param parent   父容器
     * @param viewType 视图类型
     * @return PictureListAdapter.MyHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // 绑定对应条目的布局文件
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ЯХьфЪИХжш, parent, false)
        // 创建条目布局对应的 ViewHolder
        return MyHolder(itemView, viewType)
    }


    /*******************************    操作相关    *****************************/
    /**
     *  追加数据
     *
     * @param data 数据
     */
    fun addData(data: VideoPictureListData?) {
        // Appends in place into the existing list. If this adapter's data or its list is null,
        // nothing is added, and a null argument appends nothing. Nothing here notifies the
        // RecyclerView, so new rows appear only once the adapter is told of the change.
        this.data?.list?.addAll(data?.list ?: emptyList())
    }

    /**
     *  替换数据
     *
     * @param data 数据
     */
    fun replaceData(data: VideoPictureListData?) {
        // Replaces the reference, so later addData calls append into the list of the object passed
        // here. Passing null empties the adapter, since getItemCount then reads zero.
        this.data = data
    }

    /**
     *  绑定视图操作
     *
     * @param holder   MyHolder
     * @param position 位置
     */
    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // 1、加载展示图片的视图
        val item = data?.list?.get(position)

        // The image source is null when the item or its pic is null, and it is handed to GlideUtil
        // as is.
        GlideUtil.loadImage(context, item?.pic, holder.imageView)
        // 圆角图片处理
        holder.imageView.apply {
            // The outline is computed from the view's current width and height whenever the view
            // asks for it, so the rounded shape follows the view's size.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(
                    view: View,
                    outline: Outline
                ) {
                    // The corner radius is 5dp converted to pixels; at density 3.0 that gives
                    // 15.5, which truncates to 15px.
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        dpToPx(this@PictureListAdapter.context, 5f).toFloat(),
                    )
                }
            }
            // Without clipping, the outline would only shape shadows; with it, the image drawing
            // itself takes the rounded corners.
            clipToOutline = true
        }

        // 2、加载展示名称的视图
        holder.nameView.text = item?.name

        // 3、判断是否设置了 item 的点击监听事件，如果有则添加
        if (listener != null) {
            // The handler captures the position and item from this bind. It falls back to a new
            // VideoPictureItem so the callback always receives a non-null item.
            holder.itemView.setOnClickListener { view ->
                listener?.onItemClick(view, position, item ?: VideoPictureItem())
            }
        }

    }

    /**
     * dp 转 px
     */
    companion object {
        fun dpToPx(context: Context, dp: Float): Int {
            val density = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 2.75 is
            // 13.75, plus 0.5 gives 14.25, so the result is 14px.
            return (dp * density + 0.5f).toInt()
        }
    }

    /**
     * ViewHolder
     *
     * @property imageView     图片
     * @property nameView  名称
     */
    inner class MyHolder(itemView: View, itemType: Int) :
        RecyclerView.ViewHolder(itemView) {
        // 展示图片的视图
        val imageView: ImageView = itemView.findViewById(R.id.ЕртМйОщ)

        // 展示名称的视图
        val nameView: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)

    }


    /**
     * 定义一个 item 的点击监听器接口
     *
     */
    interface OnItemClickListener {
        /**
         * Item 的点击监听回调
         *
         * @param view     ItemView
         * @param position 点击位置
         * @param item     点击条目
         */
        fun onItemClick(view: View?, position: Int, item: VideoPictureItem)
    }


}
