/*
 * A dialog fragment that cannot be cancelled, letting the user pick simplified or traditional
 * Chinese. Six throttled click streams set selectedLanguage and swap the two highlight drawables.
 * The close and confirm buttons both hand off to LanguageClickListener, which reads
 * selectedLanguage and readerOption to apply the choice. The host learns of a completed choice
 * through onLanguageSelected, which runs after dismissal.
 */
package com.velverel.app.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import app.binding.SelectLanguageDialogBinding
import com.evbetor.app.widget.BaseDialogFragment
import group.deny.reader.config.createOption
import java.util.concurrent.TimeUnit
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R
import theme.ThemeMapper

class SelectLanguageDialog : BaseDialogFragment() {
    private lateinit var binding: SelectLanguageDialogBinding
    // 1 = simplified Chinese, 2 = traditional Chinese
    var selectedLanguage: Int = 2
    /**
     * Built when the fragment is constructed. LanguageClickListener changes its lang and publishes
     * it as the global instance.
     */
    val readerOption = createOption(ThemeMapper.toTheme(""))
    var onLanguageSelected: (() -> Unit)? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and touches outside cannot close the dialog. Only a confirmed selection or
        // the close view's listener dismisses it.
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the window size comes from onStart.
        binding = SelectLanguageDialogBinding.bind(inflater.inflate(R.layout.dialog_select_languagenew, null, false))
        // dialog is non-null here because onCreateDialog runs before onCreateView.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            if (dialog.window != null) {
                // Full screen width, with height wrapped to content.
                dialog.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // throttleFirst passes the first click and drops any others within 500 ms. The adapter
        // acts only as a Consumer here, so its kind number never selects a cast.
        RxView.clicks(binding.dialogSlCn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(CallbackAdapter(4) { selectSimplified() })
        RxView.clicks(binding.dialogSlCnBg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(CallbackAdapter(5) { selectSimplified() })
        RxView.clicks(binding.dialogSlCnHint).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(CallbackAdapter(6) { selectSimplified() })
        RxView.clicks(binding.dialogSlTraditional).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(CallbackAdapter(7) { selectTraditional() })
        RxView.clicks(binding.dialogSlTlBg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(CallbackAdapter(8) { selectTraditional() })
        RxView.clicks(binding.dialogSlTraditionalHint).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(CallbackAdapter(9) { selectTraditional() })
        // Close and confirm apply the selection in the same way.
        binding.selectlgClose.setOnClickListener(
            LanguageClickListener(this, 0),
        )
        binding.dialogSlBtn.setOnClickListener(
            LanguageClickListener(this, 1),
        )
        // Sizes are converted to pixels. For example, at 3 px per unit, 20 sp gives 60 px and 6 dp
        // gives 18.
        val fontSize = DensityUtils.spToPx(20F).toInt()
        readerOption.primaryFontSize = fontSize
        readerOption.lineSpaceExtra = DensityUtils.dpToPx(6)
    }

    /**
     * The two background drawables are the only on-screen sign of the current choice, so each
     * selector sets both.
     */
    private fun selectSimplified() {
        selectedLanguage = 1
        binding.dialogSlTlBg.setBackgroundResource(R.drawable.all_select)
        binding.dialogSlCnBg.setBackgroundResource(R.drawable.all_selected)
    }

    private fun selectTraditional() {
        selectedLanguage = 2
        binding.dialogSlTlBg.setBackgroundResource(R.drawable.all_selected)
        binding.dialogSlCnBg.setBackgroundResource(R.drawable.all_select)
    }


}
