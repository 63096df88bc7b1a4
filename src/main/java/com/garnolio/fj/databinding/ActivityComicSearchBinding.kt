/*
 * Binds activity_comic_search under a LinearLayout root. It holds a search field and button, two
 * LabelsView groups, a result list with an empty-state text, an ad container, a text view named
 * vipMaskLayout, a banner container and an included title bar. All properties are filled while the
 * constructor runs, and inflate hands its newly built tree to bind, which only casts and
 * constructs.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.donkingliang.labels.LabelsView
import com.garnolio.fj.R

/** Hand-written stand-in for the ViewBinding class of res/layout/activity_comic_search.xml. */
class ActivityComicSearchBinding private constructor(private val rootView: LinearLayout) : ViewBinding {

    val searchEditText: EditText = rootView.findViewById(R.id.searchEditText)
    val searchButton: TextView = rootView.findViewById(R.id.searchButton)
    val hotLabels: LabelsView = rootView.findViewById(R.id.hotLabels)
    val rankingLabels: LabelsView = rootView.findViewById(R.id.rankingLabels)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)
    val emptyView: TextView = rootView.findViewById(R.id.emptyView)
    val adsLayout: FrameLayout = rootView.findViewById(R.id.adsLayout)
    val vipMaskLayout: TextView = rootView.findViewById(R.id.vipMaskLayout)
    val bannerAdView: FrameLayout = rootView.findViewById(R.id.bannerAdView)
    /**
     * The included layout's root is wrapped in IncludeComicTitleBinding, so its children are
     * reached through titleBar rather than through this class. This is the last initializer and
     * runs after every direct lookup.
     */
    val titleBar: IncludeComicTitleBinding = IncludeComicTitleBinding.bind(rootView.findViewById(R.id.titleBar))

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The child is attached by hand inside also, so the returned view is always the inflated
         * root rather than parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityComicSearchBinding =
            bind(inflater.inflate(R.layout.activity_comic_search, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(root: View): ActivityComicSearchBinding = ActivityComicSearchBinding(root as LinearLayout)
    }
}
