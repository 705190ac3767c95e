/*
 * Two-button dialog whose title, description and button texts come from its arguments bundle. The
 * texts are read lazily on first use, copied into the inflated content binding in onViewCreated,
 * and the window is widened to most of the screen each time the dialog resumes. Clicks go to
 * NormalDialogButtonListener with code 1 for negative and 0 for positive, while negativeAction and
 * positiveAction start as no-ops.
 */
package com.velverel.app

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.DialogContentBinding
import net.lorrefen.sxyd.app.R

class NormalDialog : DialogFragment() {
    var binding: DialogContentBinding? = null
    private val title by lazy { arguments?.getString("dia_title") }
    private val description by lazy { arguments?.getString("dia_desc") }
    private val negativeText by lazy { arguments?.getString("dia_negative") }
    private val positiveText by lazy { arguments?.getString("dia_positive") }
    /**
     * True unless the arguments hold an explicit false; missing arguments or a missing
     * "dia_dismiss" key both give true, and newInstance never sets that key.
     */
    val shouldDismiss by lazy { arguments?.getBoolean("dia_dismiss", true) != false }


    var negativeAction: () -> Unit = {}
    var positiveAction: () -> Unit = {}

    fun show(manager: FragmentManager) {
        // Shows with no tag, so the fragment cannot be found by tag later.
        super.show(manager, null)
    }

    companion object {
        /** A dialog with these texts; its buttons dismiss it. */
        @JvmStatic
        fun newInstance(title: String, description: String, negative: String, positive: String) = NormalDialog().apply {
            arguments = Bundle().apply {
                putString("dia_title", title)
                putString("dia_desc", description)
                putString("dia_negative", negative)
                putString("dia_positive", positive)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dia = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
        dia.setCanceledOnTouchOutside(true)
        return dia
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return DialogContentBinding.bind(inflater.inflate(R.layout.dialog_nomal, container, false)).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val displayMetrics = requireContext().resources.displayMetrics
        // The width is 83% of the screen, truncated, so a 1080 px screen gives 896 px; the height
        // follows the content.
        dialog?.window?.setLayout((displayMetrics.widthPixels * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing text keeps whatever the layout defines for that view.
        title?.let { binding!!.title.text = it }
        description?.let { binding!!.content.text = it }
        negativeText?.let { binding!!.negative.text = it }
        positiveText?.let { binding!!.positive.text = it }
        binding!!.negative.setOnClickListener(NormalDialogButtonListener(this, 1))
        binding!!.positive.setOnClickListener(NormalDialogButtonListener(this, 0))
    }
}
