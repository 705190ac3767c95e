/*
 * Base for dialog fragments built on view binding. Subclasses create the binding, which
 * onCreateView stores before returning its root, and they fill the views in bindViews once the
 * view exists. The binding is set only between onCreateView and onDestroyView, and subscriptions
 * added to disposables are cleared when the view goes.
 */
package com.velverel.app

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.sxyd.app.R

abstract class BaseBindingDialog<VB : ViewBinding> : DialogFragment() {
    var binding: VB? = null

    val disposables = CompositeDisposable()

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dia = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
        dia.setCanceledOnTouchOutside(true)
        return dia
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = createBinding(inflater, container).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // clear, unlike dispose, leaves the container usable, so subscriptions added after the
        // view is recreated are kept.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    abstract fun bindViews()
}
