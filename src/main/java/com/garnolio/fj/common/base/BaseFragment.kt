/*
 * Ties a page's layout and view model to the fragment lifecycle: the context is kept on attach,
 * and the binding is inflated in onCreateView, which returns its root. The view model and the init
 * hooks then follow in onViewCreated.
 */
package com.garnolio.fj.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * A page with its view binding and view model. Once its view exists it runs initData,
 * initObserver and initClick in that order.
 */
abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    lateinit var mContext: Context

    lateinit var binding: VB

    lateinit var viewModel: VM

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun getViewModelClass(): Class<VM>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment and is only created here. Reading viewModel in
        // onCreateView or earlier touches an unset lateinit and throws.
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        initData()
        initObserver()
        initClick()
    }

    open fun initData() {}

    open fun initObserver() {}

    open fun initClick() {}
}
