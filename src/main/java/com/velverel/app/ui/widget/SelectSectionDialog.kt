package com.velverel.app.ui.widget

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.g_2
import com.evbetor.app.widget.BaseDialogFragment
import com.velverel.app.ui.bookstore.BookStoreAnalyticsListener
import com.velverel.app.ui.section.SectionChoiceViewModel
import io.reactivex.disposables.CompositeDisposable
import app.data.util.ServiceLocator
import net.lorrefen.sxyd.app.R
import app.binding.SectionBinding

/**
 * Selection dialog that cannot be dismissed without picking one of the two sections; the pick goes
 * to the view model and, if present, the home fragment.
 */
class SelectSectionDialog : BaseDialogFragment() {
    var binding: SectionBinding? = null
    private lateinit var mViewModel: SectionChoiceViewModel
    var bookStoreNavigator: BookStoreAnalyticsListener? = null
    private val disposables = CompositeDisposable()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val theme = R.style.Theme_AppCompat_Dialog_Loading
        // Back press and outside taps are both blocked, so a section button is the only way out.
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
        // Repeated on the dialog instance as well, in case the dialog was created elsewhere.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is non-null here because onCreateView always sets it before this runs.
        mViewModel = SectionChoiceViewModel(ServiceLocator.userRepository())
        disposables.d(
            g_2.b(binding!!.sectionBoy)
                .subscribe(
                    CallbackAdapter(10, {
                        ScUtil.canShowNewBookPop = false
                        // The boy section is stored as 1.
                        mViewModel.isBoy = 1
                        (bookStoreNavigator as? HomeFragment)?.addUI(mViewModel.isBoy)
                        // The UI is only updated when the navigator is a HomeFragment; dismiss
                        // still happens either way.
                        dismiss()
                    })
                ),
            g_2.b(binding!!.sectionGirl)
                .subscribe(
                    CallbackAdapter(11, {
                        ScUtil.canShowNewBookPop = false
                        // The girl section is stored as 2.
                        mViewModel.isBoy = 2

                        (bookStoreNavigator as? HomeFragment)?.addUI(mViewModel.isBoy)
                        dismiss()
                    })
                )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subscriptions are cleared and binding nulled here, so the click handlers cannot touch a
        // destroyed view.
        mViewModel.b()
        disposables.e()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            // The dialog window spans the full width and is only as tall as its content.
            window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        }
    }


}
