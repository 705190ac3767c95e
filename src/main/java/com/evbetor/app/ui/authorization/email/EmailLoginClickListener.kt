/*
 * Routes each click on the e-mail sign-in screen to one action chosen by the actionId fixed at
 * construction, so one class serves several buttons. Action 0 checks the input for the current
 * step held in the fragment's mAllState and only then passes it to the fragment's viewModel. Other
 * ids toggle password visibility, run the first element of the state's current action pair, reopen
 * this flow for the stored address, clear a field, or clear the entered code and request a new
 * registration code.
 */
package com.evbetor.app.ui.authorization.email

import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.credentials.y_2
import java.util.regex.Matcher
import java.util.regex.Pattern
import net.lorrefen.sxyd.app.R

class EmailLoginClickListener(private val fragment: EmailLoginFragment,
                              private val actionId: Int) : View.OnClickListener {

    // actionId selects which of the screen's click handlers runs
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                // The spinner is shown before any check; only the bad-address branch hides it
                // again.
                fragment.emailActionProgress.visibility = View.VISIBLE
                val state = fragment.mAllState
                when (state.step) {
                    1 -> {
                        // The trimmed text is stored before the format check, so an address that
                        // fails the check is still kept in the state.
                        state.updateEmail(fragment.emailEdit.text.toString().trim())
                        val email = fragment.emailEdit.text.toString().trim()
                        val pattern: Pattern =
                            Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")
                        var matcher: Matcher = pattern.matcher(email)
                        if (matcher.matches()) {
                            // state.email holds the same trimmed text that just passed the check.
                            fragment.viewModel.checkEmail(state.email)
                        } else {
                            val context = fragment.requireContext()
                            y_2.m(context, fragment.getString(R.string.email_email_check_failed))
                            fragment.emailActionProgress.visibility = View.GONE
                        }
                    }
                    2 -> {
                        // Password length is counted after trimming; 6 and 18 are both accepted.
                        val pw = fragment.emailPwEdit.text.toString().trim()
                        if (pw.length in 6..18) {
                            fragment.viewModel.emailLogin(state.email, pw)
                        } else {
                            val context = fragment.requireContext()
                            y_2.m(context, fragment.getString(R.string.email_set_pass_hint))
                        }
                    }
                    3 -> {
                        // Requires the code view to report a non-null emailCode, otherwise the !!
                        // throws NullPointerException.
                        val c = fragment.emailCodeEdit.emailCode!!
                        state.emailCode = c
                        fragment.viewModel.checkRegisterCode(state.email, c)
                        fragment.emailActionText.setText(fragment.getString(R.string.email_step_be_registering))
                    }
                    4 -> {
                        // A nickname outside 2 to 16 trimmed characters returns before the
                        // password is read, so only one hint is shown.
                        if (fragment.emailSetNickEdit.text.toString().trim().length in 2..16) {
                        } else {
                            val context = fragment.requireContext()
                            y_2.m(context, fragment.getString(R.string.email_set_nick_hint))
                            return
                        }

                        val pw = fragment.emailSetPassEdit.text.toString().trim()
                        if (pw.length in 6..18) {
                            fragment.viewModel.registerEmail(state.email, pw, fragment.emailSetNickEdit.text.toString().trim())
                        } else {
                            val context = fragment.requireContext()
                            y_2.m(context, fragment.getString(R.string.email_set_pass_hint))
                        }
                    }
                }

            }
            1 -> {
                // emailVerified is true while the password is shown as plain text; the views are
                // switched first and the flag flipped afterwards.
                if (fragment.emailVerified) {
                    fragment.emailSetPassEdit.transformationMethod = PasswordTransformationMethod.getInstance()
                    fragment.emailSetPassIndicatorBinding.setImageResource(R.drawable.img_pass_invisible_indicator)
                } else {
                    fragment.emailSetPassEdit.transformationMethod = null
                    fragment.emailSetPassIndicatorBinding.setImageResource(R.drawable.img_pass_visible_indicator)
                }
                fragment.emailVerified = !fragment.emailVerified
            }

            2 -> {
                // Runs the first element of the pair stored through setAction; it must be a
                // Runnable or the cast throws ClassCastException.
                val state = fragment.mAllState
                (state.currentAction().first as Runnable).run()
            }
            3 -> {
                // Opens a new instance of this flow in the "login_with_email" mode for the address
                // stored in the state.
                EmailLoginActivity.startEmailLogin(fragment.requireContext(), fragment.mAllState.email)
            }
            4 -> {
                fragment.emailEdit.setText("")
                fragment.emailClear.visibility = View.GONE
            }
            5 -> {
                fragment.emailPwEdit.setText("")
                fragment.emailPwEditClear.visibility = View.GONE
            }
            else -> {
                // Any unlisted id resends the code; digits already entered are cleared first so
                // the inputs start empty for the new code.
                val cE = fragment.emailCodeEdit
                if (cE.codes.size > 0) {
                    cE.codes.clear()
                    cE.codeInput.setText("")
                    cE.updateCodeViews()
                }
                fragment.emailActionProgress.visibility = View.VISIBLE
                val state = fragment.mAllState
                fragment.viewModel.sendRegisterCode(state.email)
                fragment.emailActionText.setText(fragment.getString(R.string.email_step_be_sending))
            }
        }
    }
}
