/*
 * Binds the banner view, whose whole layout is one ImageView. inflate inflates it detached, adds
 * it to parent only when asked, and passes it to bind.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for the ViewBinding class of res/layout/view_banner.xml. */
class ViewBannerBinding private constructor(private val rootView: ImageView) : ViewBinding {

    /**
     * The root has no children. This lookup only finds the root itself if the root carries the img
     * id, because a view's own id is checked first.
     */
    val img: ImageView = rootView.findViewById(R.id.img)

    override fun getRoot(): ImageView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ViewBannerBinding =
            bind(inflater.inflate(R.layout.view_banner, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(root: View): ViewBannerBinding = ViewBannerBinding(root as ImageView)
    }
}
