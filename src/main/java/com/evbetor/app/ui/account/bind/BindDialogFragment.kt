/*
 * Shows a centered dialog that either confirms removing a linked sign-in platform or, in its
 * failure mode, explains why the removal is refused. The caller sets sns and snsNick, and for
 * failure mode also failMessage and cancelFailed, before showing it. onViewCreated reads those
 * fields to choose the texts and buttons. On confirm, the account list of the owning BindFragment
 * decides the outcome: either its view model unbinds the platform, or a second instance of this
 * dialog opens in failure mode. This dialog then closes.
 */
package com.evbetor.app.ui.account.bind

import app.analytics.AnalyticsHelper
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.binding.DialogBindConfirmBinding
import net.lorrefen.sxyd.app.R
import com.evbetor.app.ui.account.bind.BindActionListener as TaggedWrapper

class BindDialogFragment : DialogFragment() {
    var binding: DialogBindConfirmBinding? = null
    var sns: String = ""
    var snsNick: String = ""
    var failMessage: String = ""
    /**
     * When true, the dialog shows only the failure title, failMessage and the dismiss text, and
     * hides the confirm and cancel group.
     */
    var cancelFailed: Boolean = false
    /**
     * Its target must be a BindFragment, because the confirm handler casts it to one.
     */
    lateinit var listener: TaggedWrapper

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A ColorDrawable built with no argument has color 0, which makes the window background
        // transparent so only the layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        // The view is inflated with attachToRoot false because the fragment attaches the returned
        // view itself.
        binding = DialogBindConfirmBinding.bind(inflater.inflate(R.layout.dialog_bind, container, false))
        return binding?.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the old view hierarchy be released. The binding!! in
        // onViewCreated relies on onCreateView having set it again.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val dm = resources.displayMetrics
            // The width is 85% of the screen, so a 1080 px display gives (1080 * 0.85).toInt() =
            // 918 px. The height wraps the content.
            window?.setLayout((dm.widthPixels * 0.85f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        b.failText.setOnClickListener {
            dismiss()
        }
        b.cancelButton.setOnClickListener {
            dismiss()
        }
        b.confirmButton.setOnClickListener {
            AnalyticsHelper.mFbLogger.logEvent("unbinding_other_account")
            AnalyticsHelper.mAnalytics.trackEvent("unbinding_other_account", sns)
            val bindFragment = listener.target as BindFragment
            // The failure dialog is created in advance but is only shown when a rule refuses the
            // unbind.
            val failDialog = BindDialogFragment()
            // If bindInfo or its accounts are null, nothing here runs, so confirming just closes
            // the dialog without unbinding.
            bindFragment.bindInfo?.accounts?.apply {
                when (size) {
                    1 -> {
                        //只绑定了一个账号
                        failDialog.failMessage = bindFragment.getString(R.string.bind_fail_only_one_hint)
                        failDialog.cancelFailed = true
                        failDialog.show(bindFragment.childFragmentManager, "BindDialog")
                    }
                    // With apple and google linked, sns = "google" is refused, while sns = "apple"
                    // goes ahead with the unbind.
                    2 -> {
                        //同时绑定了两个
                        if (any { it.sns == "apple" } && sns != "apple") {
                            //包含apple，不能解绑除apple之外的账号
                            failDialog.failMessage = bindFragment.getString(R.string.bind_fail_apple_hint)
                            failDialog.cancelFailed = true
                            failDialog.show(bindFragment.childFragmentManager, "BindDialog")
                        } else {
                            bindFragment.viewModel.unbindPlatform(sns)
                        }
                    }
                    else -> {
                        // Zero accounts, or three or more, unbind without any check.
                        bindFragment.viewModel.unbindPlatform(sns)
                    }
                }
            }
            // This dialog closes in every branch. Any failure dialog was already shown on the
            // fragment's child manager, so it stays open on its own.
            dismiss()
        }

        // Both branches set visibility explicitly. Hidden views use invisible rather than gone, so
        // they still take space and the dialog keeps its size.
        if (cancelFailed) {
            b.titleText.text = getString(R.string.bind_cancel_fail)
            b.descText.text = failMessage
            b.confirmGroup.isInvisible = true
            b.failText.isVisible = true
        } else {
            b.titleText.text = getString(R.string.bind_cancel_confirm_format).format(snsNick)
            // Apple gets a fixed hint without the nickname, while other platforms have the
            // nickname formatted into their hint.
            if (sns == "apple") {
                b.descText.text = getString(R.string.bind_cancel_hint_apple)
            } else {
                b.descText.text = getString(R.string.bind_cancel_hint).format(snsNick)
            }
            b.confirmGroup.isVisible = true
            b.failText.isInvisible = true
        }
    }
}
