/*
 * Inflates fragment_bullet_color, whose root is a RecyclerView, and exposes that same view as both
 * getRoot() and recyclerView.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/fragment_bullet_color.xml. */
class FragmentBulletColorBinding private constructor(
    private val rootView: RecyclerView,
    val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): RecyclerView = rootView

    companion object {
        /**
         * There is no one-argument inflate, so callers always pass a parent, which may be null,
         * and the attach flag.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBulletColorBinding {
            val root = inflater.inflate(R.layout.fragment_bullet_color, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root is passed for both parameters, so recyclerView is the root object itself and no
         * id lookup happens.
         */
        @JvmStatic
        fun bind(root: View): FragmentBulletColorBinding = FragmentBulletColorBinding(root as RecyclerView, root)
    }
}
