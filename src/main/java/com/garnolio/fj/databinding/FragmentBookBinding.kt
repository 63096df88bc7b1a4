/*
 * Inflates fragment_book and exposes a TabLayout, a ViewPager2 and an edit text. Children are
 * found in property initializers, not taken as constructor arguments, so constructing through bind
 * resolves all three at once.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.garnolio.fj.R
import com.google.android.material.tabs.TabLayout

/** Hand-written stand-in for the ViewBinding class of res/layout/fragment_book.xml. */
class FragmentBookBinding private constructor(private val rootView: LinearLayout) : ViewBinding {

    /**
     * Initializers run in declaration order just after rootView is stored, so they can already use
     * it.
     */
    val tabLayout: TabLayout = rootView.findViewById(R.id.tab_layout)
    val viewPager: ViewPager2 = rootView.findViewById(R.id.view_pager)
    val btnEdit: TextView = rootView.findViewById(R.id.btn_edit)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * also adds the view before bind runs, so with attachToParent true the children are looked
         * up after the root is in the parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentBookBinding =
            bind(inflater.inflate(R.layout.fragment_book, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(root: View): FragmentBookBinding = FragmentBookBinding(root as LinearLayout)
    }
}
