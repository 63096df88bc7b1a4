/*
 * Wraps the fragment_novel layout, whose root is a RecyclerView that also serves as rvNovel;
 * nothing below the root is looked up.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** The novel page (res/layout/fragment_novel.xml), written by hand as the view-binding generator would. */
class FragmentNovelBinding private constructor(
    private val rootView: RecyclerView,
    val rvNovel: RecyclerView,
) : ViewBinding {

    override fun getRoot(): RecyclerView = rootView

    companion object {
        /**
         * Same as inflate(inflater, null, false).
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentNovelBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNovelBinding {
            // attachToRoot stays false so the RecyclerView itself comes back for bind to cast.
            val root = inflater.inflate(R.layout.fragment_novel, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root is passed twice, so getRoot() and rvNovel are always the same object.
         */
        @JvmStatic
        fun bind(root: View): FragmentNovelBinding = FragmentNovelBinding(
            root as RecyclerView,
            root,
        )
    }
}
