/*
 * Binds activity_gender_select, a LinearLayout with two text views. bind resolves both and passes
 * them to the private constructor.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written view binding of res/layout/activity_gender_select.xml. */
class ActivityGenderSelectBinding private constructor(
    private val rootView: LinearLayout,
    val tvMale: TextView,
    val tvFemale: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityGenderSelectBinding {
            // Inflating unattached keeps root as the inflated view, which the LinearLayout cast in
            // bind depends on.
            val root = inflater.inflate(R.layout.activity_gender_select, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The return type is inferred. The two ids map to tvMale and tvFemale in parameter order.
         */
        @JvmStatic
        fun bind(root: View) = ActivityGenderSelectBinding(
            root as LinearLayout,
            root.findViewById(R.id.tv_male),
            root.findViewById(R.id.tv_female),
        )
    }
}
