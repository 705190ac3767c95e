/*
 * Bind-email prompt inflated into DialogTitleBinding. Its buttons run DialogClickListener actions,
 * and callers set the two callbacks before showing it. On resume the dialog window is resized to a
 * fraction of the screen width.
 */
package com.velverel.app.ui.accountcenter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velverel.app.BaseBindingDialog
import app.binding.DialogTitleBinding
import net.lorrefen.sxyd.app.R

class BindEmailDialog : BaseBindingDialog<DialogTitleBinding>() {

    /**
     * When left null, the button only dismisses the dialog.
     */
    var onPositiveClick: (() -> Unit)? = null

    var onNegativeClick: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?) =
        DialogTitleBinding.bind(inflater.inflate(R.layout.dialog_bind_email, root, false))

    override fun bindViews() {
        // binding must already exist when bindViews runs, or the !! throws.
        with(binding!!) {
            dialogTitleLeftBtn.setOnClickListener(
                DialogClickListener(
                    this@BindEmailDialog,
                    0
                )
            )
            // A view keeps only its latest click listener, so the left button ends up running action 1:
            // the positive callback, then dismiss.
            dialogTitleLeftBtn.setOnClickListener(
                DialogClickListener(
                    this@BindEmailDialog,
                    1
                )
            )
            // Action 2 falls to the listener's else branch: the negative callback runs, then the
            // dialog dismisses.
            dialogTitleRightBtn.setOnClickListener(
                DialogClickListener(
                    this@BindEmailDialog,
                    2
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume. On a 1080-pixel-wide screen the width is 1080 × 0.83 = 896.4,
        // truncated to 896.
        val dm = requireContext().resources.displayMetrics
        //设置Dialog宽度为屏幕宽度的83%
        dialog?.window?.setLayout(
            (dm.widthPixels * 0.83).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
