/*
 * Lists a video's episodes as rows, each with a title, a label shown only for VIP entries, and a
 * selection indicator. Items are supplied whole through replaceItems and read by position in
 * onBindViewHolder. A row is drawn as selected only when its position equals selectedPosition and
 * shownGroup equals selectedGroup. Callers therefore set these fields and rebind for the
 * highlight to move, and a selection made in one group does not show while another group is
 * displayed. Clicks report only the view and position to the registered listener.
 */
package com.garnolio.fj.ui.adapter.video

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.VideoPlayData

class VideoCatalogueAdapter(private val mContext: Context) :
    RecyclerView.Adapter<VideoCatalogueAdapter.MyHolder>() {


    // 数据集合
    var items: MutableList<VideoPlayData>? = null
    /**
     * The group of the selected row; it is compared against shownGroup when binding.
     */
    var selectedGroup = 0

    /*******************************    监听相关    *****************************/
    // 点击事件监听器
    private var listener: OnItemClickListener? = null

    var selectedPosition: Int = 0
    /**
     * The group whose items are displayed now. Starting at -1, it matches no group, so with
     * selectedGroup at 0 no row is highlighted until a group is shown.
     */
    var shownGroup: Int = -1

    /*******************************    数据相关    *****************************/
    /**
     *  重写返回选集集合的大小
     *
     * @return 选集合的大小
     */
    override fun getItemCount(): Int {
        // With no items set yet, the list has zero rows.
        return items?.size ?: 0
    }


    /*******************************    视图相关    *****************************/
    /**
     *  重写根据位置返回的视图类型
     *
     * @param position 位置
     * @return Int
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     *  设置点击监听事件
     *
     * @param listener 监听器
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     *  重写创建视图方法
     *
     * @param parent   父容器
     * @param viewType 视图类型
     * @return VideoCatalogueAdapter.MyHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflate = LayoutInflater.from(parent.context)


        // 绑定条目对应的布局文件
        val itemView = inflate.inflate(R.layout.жКМЧАзиШнпеХ, parent, false)

        // 创建条目布局对应的 ViewHolder
        return MyHolder(itemView, viewType)
    }

    /*******************************    操作相关    *****************************/
    /**
     *  设置数据
     *
     * @param items 选集列表
     */
    fun replaceItems(items: MutableList<VideoPlayData>) {
        // Keeps the caller's list by reference and does not notify the RecyclerView, so the caller
        // has to trigger the redraw.
        this.items = items
    }

    /**
     *  绑定视图操作
     *
     * @param holder   MyHolder
     * @param position 位置
     */
    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        val item = items?.get(position)

        Log.e("VideoDetailsActivity", "onBindViewHolder" + item?.vip)
        // A null item and a null vip flag both hide the label, since only an explicit true shows
        // it.
        if (item?.vip == true) {
            holder.vipLabel.visibility = View.VISIBLE
        } else {
            holder.vipLabel.visibility = View.GONE
        }

        holder.titleView.text = item?.name
        // Example: with selectedPosition 2 and shownGroup 1, row 2 is highlighted while
        // selectedGroup is 1. After selectedGroup changes to 0, no row is highlighted, even though a
        // row 2 exists.
        if (selectedPosition == position && shownGroup == selectedGroup) {
            holder.titleView.setBackgroundResource(R.drawable.гЫИлм)
            holder.titleView.setTextColor(mContext.resources.getColor(R.color.ЁМевцЫНсУЯЬЁёъ))
            holder.selectedIndicator.visibility = View.VISIBLE
        } else {
            // This branch resets every property the selected branch changes, because holders are
            // recycled and would otherwise keep a previous row's highlight.
            holder.titleView.setBackgroundResource(R.drawable.ТпЕдзххГЬргьцз)
            holder.titleView.setTextColor(mContext.resources.getColor(R.color.йЮхЮщСёячрщсзхХгк))
            holder.selectedIndicator.visibility = View.GONE
        }

        // 判断是否设置了 item 的点击监听事件
        if (listener != null) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Only the bind-time position is reported; the adapter never updates the
                    // selection fields itself, so the listener must do it.
                    listener!!.onItemClick(view, position)
                }
            })
        }
    }

    // ViewHolder 用于对应每个数据项的视图
    class MyHolder(itemView: View, itemType: Int) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView? = null
        var titleView: TextView = itemView.findViewById(R.id.ШаЯгдТахБцАеВпшшТ)
        var vipLabel: TextView = itemView.findViewById(R.id.цЯРНЛъ)
        var selectedIndicator: ImageView = itemView.findViewById(R.id.едСгв)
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
         */
        fun onItemClick(view: View?, position: Int)
    }
}
