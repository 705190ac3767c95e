/*
 * Page fragment counterpart of the dialog base. The subclass's binding is held from onCreateView
 * until onDestroyView, where subscriptions in disposables are cleared first and the binding is
 * dropped after.
 */
package com.velverel.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.reactivex.disposables.CompositeDisposable

abstract class BaseBindingFragment<VB : ViewBinding> : BasePageFragment() {
    var binding: VB? = null

    val disposables = CompositeDisposable()

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = createBinding(inflater, container).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        binding = null
    }
}
