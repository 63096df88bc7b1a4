/*
 * Binds the bind-phone layout to typed fields. inflate builds the view tree and passes it to bind,
 * which looks up each child by id once and wraps the nested title bar in its own binding.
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

/** Hand-written stand-in for what the ViewBinding generator would make from res/layout/activity_bind_phone.xml. */
class ActivityBindPhoneBinding private constructor(
    private val rootView: LinearLayout,
    val titleBar: LayoutTitleBarBinding,
    val phoneEdit: EditText,
    val codeEdit: EditText,
    val getCodeButton: TextView,
    val submitButton: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBindPhoneBinding = inflate(inflater, null, false)

        /**
         * Inflates with attachToParent false and adds the root itself, so the binding's root is
         * the inflated layout either way. The parent is still passed so its layout params apply.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityBindPhoneBinding {
            val root = inflater.inflate(R.layout.activity_bind_phone, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Casts the root to LinearLayout and fetches each view by id, so a layout whose root type
         * or ids differ fails here, at bind time.
         */
        @JvmStatic
        fun bind(root: View): ActivityBindPhoneBinding = ActivityBindPhoneBinding(
            root as LinearLayout,
            LayoutTitleBarBinding.bind(root.findViewById(R.id.title_bar)),
            root.findViewById<EditText>(R.id.phone_edit),
            root.findViewById<EditText>(R.id.code_edit),
            root.findViewById<TextView>(R.id.get_code_button),
            root.findViewById<TextView>(R.id.submit_button),
        )
    }
}
