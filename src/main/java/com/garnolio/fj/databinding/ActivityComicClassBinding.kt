/*
 * Binds the activity_comic_class layout under a LinearLayout root. The tree holds a LabelsView,
 * three rows of text-view filters for class, serialization state and sort order, an expand text
 * and arrow, a SmartRefreshLayout with its classic header and footer, the comic list and a banner
 * container. Every view is looked up once when the constructor runs, so the properties are ready
 * as soon as bind or inflate returns. inflate only builds the tree and passes it to bind, which
 * performs the root cast.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.donkingliang.labels.LabelsView
import com.garnolio.fj.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Hand-written stand-in for the ViewBinding class of res/layout/activity_comic_class.xml. */
class ActivityComicClassBinding private constructor(private val rootView: LinearLayout) : ViewBinding {

    /**
     * Lookups run from the root in declaration order. Each id must exist in the layout, because a
     * null result cannot be held by these non-null properties.
     */
    val labelLayout: LabelsView = rootView.findViewById(R.id.labelLayout)
    val classAll: TextView = rootView.findViewById(R.id.classAll)
    val classDanmei: TextView = rootView.findViewById(R.id.classDanmei)
    val classHanman: TextView = rootView.findViewById(R.id.classHanman)
    val serializeAll: TextView = rootView.findViewById(R.id.serializeAll)
    val serializeOngoing: TextView = rootView.findViewById(R.id.serializeOngoing)
    val serializeFinished: TextView = rootView.findViewById(R.id.serializeFinished)
    val sortHot: TextView = rootView.findViewById(R.id.sortHot)
    val sortNew: TextView = rootView.findViewById(R.id.sortNew)
    val sortUpdate: TextView = rootView.findViewById(R.id.sortUpdate)
    val expandText: TextView = rootView.findViewById(R.id.expandText)
    val expandArrow: ImageView = rootView.findViewById(R.id.expandArrow)
    val refreshLayout: SmartRefreshLayout = rootView.findViewById(R.id.refreshLayout)
    /**
     * The header and footer are fetched as separate references even though they sit inside
     * refreshLayout. findViewById searches the whole subtree, so how deeply they are nested does
     * not matter.
     */
    val refreshHeader: ClassicsHeader = rootView.findViewById(R.id.refreshHeader)
    val loadMoreFooter: ClassicsFooter = rootView.findViewById(R.id.loadMoreFooter)
    val comicList: RecyclerView = rootView.findViewById(R.id.comicList)
    val bannerAdView: FrameLayout = rootView.findViewById(R.id.bannerAdView)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityComicClassBinding =
            bind(inflater.inflate(R.layout.activity_comic_class, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * The cast fails with ClassCastException for any root that is not a LinearLayout.
         */
        @JvmStatic
        fun bind(root: View): ActivityComicClassBinding = ActivityComicClassBinding(root as LinearLayout)
    }
}
