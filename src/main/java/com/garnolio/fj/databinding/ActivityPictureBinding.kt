/*
 * Binds activity_picture, a FrameLayout holding two RecyclerViews that bind resolves once.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** The picture sets (res/layout/activity_picture.xml), written by hand as the view-binding generator would. */
class ActivityPictureBinding private constructor(
    private val rootView: FrameLayout,
    val rvPicture: RecyclerView,
    val rvPictureDetails: RecyclerView,
) : ViewBinding {

    /**
     * The narrower FrameLayout return type lets callers use the root without a cast.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPictureBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityPictureBinding {
            // Inflating unattached keeps root as the inflated view, which the cast in bind needs.
            val root = inflater.inflate(R.layout.activity_picture, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * findViewById searches the whole subtree, so the two lists may sit at any depth under
         * root. The root itself must be a FrameLayout.
         */
        @JvmStatic
        fun bind(root: View): ActivityPictureBinding = ActivityPictureBinding(
            root as FrameLayout,
            root.findViewById<RecyclerView>(R.id.rv_picture),
            root.findViewById<RecyclerView>(R.id.rv_picture_details),
        )
    }
}
