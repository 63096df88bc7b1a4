/*
 * Inflates fragment_avatar, whose root is itself a RecyclerView, and exposes it through getRoot
 * and rvAvatar.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/fragment_avatar.xml. */
class FragmentAvatarBinding private constructor(
    private val rootView: RecyclerView,
    val rvAvatar: RecyclerView,
) : ViewBinding {

    override fun getRoot(): RecyclerView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentAvatarBinding = inflate(inflater, null, false)

        /**
         * Inflated detached. The explicit addView is the only way the root reaches the parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAvatarBinding {
            val root = inflater.inflate(R.layout.fragment_avatar, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * findViewById checks the root's own id before its children. If the root carries
         * rv_avatar, rvAvatar is the root itself; otherwise it is the matching child.
         */
        @JvmStatic
        fun bind(root: View): FragmentAvatarBinding = FragmentAvatarBinding(
            root as RecyclerView,
            root.findViewById<RecyclerView>(R.id.rv_avatar),
        )
    }
}
