/*
 * Wraps the fragment_gift layout: a RecyclerView root together with the rv_gift view found from
 * it. The one-argument inflate delegates to the three-argument one, which delegates to bind.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/fragment_gift.xml. */
class FragmentGiftBinding private constructor(
    private val rootView: RecyclerView,
    val rvGift: RecyclerView,
) : ViewBinding {

    override fun getRoot(): RecyclerView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentGiftBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGiftBinding {
            // With attachToRoot false the inflater returns the layout root, which bind needs to
            // cast.
            val root = inflater.inflate(R.layout.fragment_gift, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * findViewById also matches the root itself, so rvGift is the root when the root carries
         * the rv_gift id.
         */
        @JvmStatic
        fun bind(root: View): FragmentGiftBinding = FragmentGiftBinding(
            root as RecyclerView,
            root.findViewById<RecyclerView>(R.id.rv_gift),
        )
    }
}
