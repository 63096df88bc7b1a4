/*
 * Shows a list of novel categories, one row per category, and inside each row a three-column grid
 * of that category's novels. Each row shows the category title, a badge frame for two particular
 * categories, and a nested RecyclerView that is rebuilt on every bind. Data is swapped through
 * refreshNovels or by assigning novelList, and neither one notifies the RecyclerView. All clicks
 * and badge filling go through the CategoryListener from setCategoryListener. Binding only adds
 * the badge and click handlers when a listener already exists, so the listener must be set before
 * rows are bound.
 */
package com.garnolio.fj.ui.adapter.novel

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.NovelHomeListData

class NovelAdapter(private val mContext: Context) : RecyclerView.Adapter<NovelAdapter.MyHolder>() {

    /**
     * Null and an empty list both give a count of zero, so onBindViewHolder is only called while
     * the list holds items.
     */
    var novelList: List<NovelHomeListData>? = emptyList()
    private var categoryListener: CategoryListener? = null

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById<TextView>(R.id.ШаЯгдТахБцАеВпшшТ)
        var containerLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ФпЧжь)
        var recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.УУёРэоаЗелХ)
        /**
         * Both nested fields are replaced on every bind, so a recycled row never keeps the
         * previous category's grid adapter or layout manager.
         */
        var itemAdapter: NovelItemAdapter? = null
        var layoutManager: GridLayoutManager? = null
        var badgeFrame: FrameLayout =itemView.findViewById<FrameLayout>(R.id.ФснЕ)

    }

    override fun getItemCount(): Int {
        return novelList?.size ?: 0
    }

    fun setCategoryListener(listener: CategoryListener?) {
        categoryListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.оищШьЩюуУЫВцЖащщ, parent, false)
        return MyHolder(itemView)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // A position only reaches this line when getItemCount was positive, which means novelList
        // was non-null when the count was taken.
        val data = novelList!!.get(position)
        holder.titleView.text = data.name
        //对都市和穿越添加角标
        if (categoryListener != null && (data.name == "都市" || data.name == "穿越")){
            holder.badgeFrame.visibility = View.VISIBLE
            if (data.name == "都市"){
                // The listener gets the frame plus type code 1 or 2 and decides what to put in it.
                categoryListener!!.addBadgeView(holder.badgeFrame, 1)
            }
            else if (data.name == "穿越"){
                categoryListener!!.addBadgeView(holder.badgeFrame, 2)
            }
        }
        else{
            holder.badgeFrame.visibility = View.GONE
        }
        //配置RecyclerView
        holder.itemAdapter = NovelItemAdapter(mContext, data.classification)
        holder.layoutManager = GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false)
        holder.recyclerView.layoutManager = holder.layoutManager
        holder.recyclerView.adapter = holder.itemAdapter

        if (categoryListener != null) {
            holder.itemAdapter?.onItemClickListener = object : NovelItemAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // layoutPosition is read when the tap happens, so it is the row's current
                    // index. The callback's position is the cell's index within classification.
                    // For example, tapping the third cell of row 1 reports category 1, position 2
                    // and the id of classification[2].
                    val category = holder.layoutPosition
                    val novelId = data.classification.get(position).id
                    categoryListener!!.onNovelSelected(view, category, position, novelId)
                }
            }

            holder.containerLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // This reports the row position that was passed in when the row was bound.
                    categoryListener!!.onItemClick(v, position)
                }
            })
        }
    }

    /**
     * This only replaces the reference. The caller has to notify the adapter before rows reflect
     * the new list.
     */
    fun refreshNovels(list: List<NovelHomeListData>?) {
        novelList = list
    }

    interface CategoryListener {
        fun addBadgeView(parent:ViewGroup,badgeType:Int)
        fun onItemClick(view: View?, position: Int)
        fun onNovelSelected(view: View?, category: Int, position: Int, novelId: String?)
    }
}
