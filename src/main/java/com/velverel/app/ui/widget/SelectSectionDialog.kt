/*
 * Shows a dialog that cannot be dismissed, so the user must pick a reading section with one of two
 * buttons. onCreateView inflates the layout into a SectionBinding. onViewCreated then creates a
 * SectionChoiceViewModel from the user repository and sends each button's clicks to its handler.
 * The click subscriptions live in a CompositeDisposable that onDestroyView clears. onDestroyView
 * also drops the binding and calls the view model's b(). onStart stretches the window to full
 * width with content height.
 */
package com.velverel.app.ui.widget

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import com.evbetor.app.widget.BaseDialogFragment
import com.velverel.app.ui.bookstore.BookStoreAnalyticsListener
import com.velverel.app.ui.section.SectionChoiceViewModel
import io.reactivex.disposables.CompositeDisposable
import app.data.util.ServiceLocator
import net.lorrefen.sxyd.app.R
import app.binding.SectionBinding

class SelectSectionDialog : BaseDialogFragment() {
    /**
     * Holds a value only between onCreateView and onDestroyView; it is null outside that span.
     */
    var binding: SectionBinding? = null
    /**
     * Assigned in onViewCreated, so onDestroyView's call to b() assumes onViewCreated has already
     * run.
     */
    lateinit var mViewModel: SectionChoiceViewModel
    var bookStoreNavigator: BookStoreAnalyticsListener? = null
    private val disposables = CompositeDisposable()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val theme = R.style.Theme_AppCompat_Dialog_Loading
        // With both flags false, neither the back button nor a tap outside closes the dialog.
        return Dialog(requireContext(), theme).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SectionBinding.bind(inflater.inflate(R.layout.dialog_select_section, container, false))
        // The dialog is null when the fragment is not shown as a dialog, hence the safe calls.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding!! uses below rely on onCreateView having set binding first.
        mViewModel = SectionChoiceViewModel(ServiceLocator.provideUserRepository())
        // The boy button stores section 2 and the girl button section 1, as the store's tabs
        // and search number them.
        disposables.addAll(
            RxView.clicks(binding!!.sectionBoy)
                .subscribe { SelectSectionBoyHandler(this).invoke(Unit) },
            RxView.clicks(binding!!.sectionGirl)
                .subscribe { SelectSectionGirlHandler(this).invoke(Unit) }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.b()
        // clear() disposes the click subscriptions but leaves the container usable, so a recreated
        // view can add new ones.
        disposables.clear()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            // The window exists only once the dialog is built. Setting the layout here makes the
            // dialog span the screen width, with its height following the content.
            window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        }
    }


}
