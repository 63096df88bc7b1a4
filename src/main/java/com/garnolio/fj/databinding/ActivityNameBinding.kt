/*
 * Binds activity_name: an included title bar wrapped in its own binding, a text field and a save
 * button. bind resolves all of them and passes them to the private constructor in parameter order.
 */
package com.garnolio.fj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.R

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/activity_name.xml. */
class ActivityNameBinding private constructor(
    private val rootView: LinearLayout,
    val titleBar: LayoutTitleBarBinding,
    val nameEdit: EditText,
    val saveButton: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityNameBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityNameBinding {
            // Inflating unattached and adding by hand keeps the returned view as the inflated
            // root, which bind casts.
            val root = inflater.inflate(R.layout.activity_name, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The title bar root found under R.id.title_bar goes through LayoutTitleBarBinding.bind,
         * so the layout must include it under that id.
         */
        @JvmStatic
        fun bind(root: View): ActivityNameBinding = ActivityNameBinding(
            root as LinearLayout,
            LayoutTitleBarBinding.bind(root.findViewById(R.id.title_bar)),
            root.findViewById<EditText>(R.id.name_edit),
            root.findViewById<TextView>(R.id.save_button),
        )
    }
}
