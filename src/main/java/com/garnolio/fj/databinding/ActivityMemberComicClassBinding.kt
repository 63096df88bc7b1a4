/*
 * Binds activity_member_comic_class under a LinearLayout root. It holds a LabelsView, serial-state
 * and sort filter text views, an expand button with arrow, a SmartRefreshLayout around a
 * RecyclerView, a LoadingView and a banner container. Properties are looked up in declaration
 * order while the private constructor runs. inflate and bind both end there, so every binding is
 * built from an already inflated tree.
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
import com.garnolio.fj.ui.view.LoadingView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Hand-written stand-in for the ViewBinding class of res/layout/activity_member_comic_class.xml. */
class ActivityMemberComicClassBinding private constructor(private val rootView: LinearLayout) : ViewBinding {

    /**
     * Every id here must appear in activity_member_comic_class. findViewById returns null for a
     * missing one, and the non-null declared types leave no room for that.
     */
    val labelsView: LabelsView = rootView.findViewById(R.id.labelsView)
    val serialAll: TextView = rootView.findViewById(R.id.serialAll)
    val serialOngoing: TextView = rootView.findViewById(R.id.serialOngoing)
    val serialEnded: TextView = rootView.findViewById(R.id.serialEnded)
    val sortHot: TextView = rootView.findViewById(R.id.sortHot)
    val sortNew: TextView = rootView.findViewById(R.id.sortNew)
    val sortUpdate: TextView = rootView.findViewById(R.id.sortUpdate)
    val expandButton: TextView = rootView.findViewById(R.id.expandButton)
    val expandArrow: ImageView = rootView.findViewById(R.id.expandArrow)
    val refreshLayout: SmartRefreshLayout = rootView.findViewById(R.id.refreshLayout)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)
    /**
     * loadingView is resolved like any other child; its class comes from the app's own ui.view
     * package.
     */
    val loadingView: LoadingView = rootView.findViewById(R.id.loadingView)
    val bannerAdView: FrameLayout = rootView.findViewById(R.id.bannerAdView)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Java callers see only the three-argument form. The view is attached inside also, only
         * when both attachToParent is true and parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityMemberComicClassBinding =
            bind(inflater.inflate(R.layout.activity_member_comic_class, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Throws ClassCastException unless root is a LinearLayout.
         */
        @JvmStatic
        fun bind(root: View): ActivityMemberComicClassBinding = ActivityMemberComicClassBinding(root as LinearLayout)
    }
}
