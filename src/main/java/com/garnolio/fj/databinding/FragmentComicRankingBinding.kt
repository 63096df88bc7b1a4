/*
 * Wraps the fragment_comic_ranking layout, whose root is a SmartRefreshLayout holding a classic
 * header, a classic footer and a RecyclerView. bind casts the root, and the constructor looks up
 * the four fields from it.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Hand-written stand-in for the ViewBinding class of res/layout/fragment_comic_ranking.xml. */
class FragmentComicRankingBinding private constructor(private val rootView: SmartRefreshLayout) : ViewBinding {

    /**
     * findViewById checks the view it is called on before its children, so this returns the root
     * itself when the root has the smartRefreshLayout id.
     */
    val smartRefreshLayout: SmartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout)
    val refreshHeader: ClassicsHeader = rootView.findViewById(R.id.refreshHeader)
    val refreshFooter: ClassicsFooter = rootView.findViewById(R.id.refreshFooter)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)

    /**
     * getRoot narrows ViewBinding's View return type to SmartRefreshLayout, so callers need no
     * cast.
     */
    override fun getRoot(): SmartRefreshLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentComicRankingBinding =
            bind(inflater.inflate(R.layout.fragment_comic_ranking, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * A root that is not a SmartRefreshLayout makes this cast throw ClassCastException.
         */
        @JvmStatic
        fun bind(root: View): FragmentComicRankingBinding = FragmentComicRankingBinding(root as SmartRefreshLayout)
    }
}
