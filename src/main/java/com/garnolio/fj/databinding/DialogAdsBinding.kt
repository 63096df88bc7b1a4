/*
 * Inflates dialog_ads and keeps five TextViews under a LinearLayout root: a close view, title and
 * content texts, and two more texts. bind resolves them once.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written view binding of res/layout/dialog_ads.xml. */
class DialogAdsBinding private constructor(
    private val rootView: LinearLayout,
    val closeView: TextView,
    val tvTitle: TextView,
    val tvContent: TextView,
    val tvLook: TextView,
    val tvVip: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DialogAdsBinding {
            val root = inflater.inflate(R.layout.dialog_ads, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = DialogAdsBinding(
            root as LinearLayout,
            root.findViewById(R.id.close_view),
            root.findViewById(R.id.tv_title),
            root.findViewById(R.id.tv_content),
            root.findViewById(R.id.tv_look),
            root.findViewById(R.id.tv_vip),
        )
    }
}
