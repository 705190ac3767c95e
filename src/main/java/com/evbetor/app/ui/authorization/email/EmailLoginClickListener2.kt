/*
 * Handles every click on the email login and registration screen in one listener, where the
 * clickType fixed at construction picks the action. Clear actions empty a field and hide its clear
 * button. The submit action (6) reads the flow step from fragment.mAllState, checks the current
 * inputs and then starts one request on the fragment's view model, so the step must be set before
 * submit is clicked. Every click ends by reporting the view to SensorsDataAutoTrackHelper.
 */
package com.evbetor.app.ui.authorization.email

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.credentials.y_2
import com.evbetor.app.util.translucentBlueSpan
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.reflect.v_2
import net.lorrefen.sxyd.app.R

class EmailLoginClickListener2(val fragment: EmailLoginFragment1, val clickType: Int) : View.OnClickListener {
    public override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                fragment.activityEmailRegisterCodeEdit.setText("")
                fragment.activityEmailRegisterCodeEditClear.setVisibility(View.GONE)
            }
            1 -> {
                // Uses the email already stored in mAllState, which step 1 sets through
                // updateEmail; the hint below is replaced right after the request starts, without
                // waiting for its result.
                fragment.getViewModel().sendRegisterCode(fragment.mAllState.email)
                val string: SpannableStringBuilder = fragment.getString(R.string.user_info_to_bind_code).translucentBlueSpan()
                // LinkMovementMethod lets the spans from translucentBlueSpan receive taps inside
                // the text view.
                fragment.getUnReceiveEmailCode().setMovementMethod(LinkMovementMethod.getInstance())
                fragment.getUnReceiveEmailCode().setText(string)
            }
            2 -> {
                // Here loginByCode only tracks password visibility: true pairs input type 145 with
                // the visible indicator, false pairs 129 with the invisible one, and each click
                // flips it.
                val v1: Boolean = fragment.loginByCode
                if (v1) {
                    fragment.loginByCode = false
                    fragment.getBindEmailPwd().setInputType(129)
                    fragment.passEye.setBackgroundResource(R.drawable.img_pass_invisible_indicator)
                } else {
                    fragment.loginByCode = true
                    fragment.getBindEmailPwd().setInputType(145)
                    fragment.passEye.setBackgroundResource(R.drawable.img_pass_visible_indicator)
                }
            }
            3 -> {
                fragment.activityEmailCodeEdit.setText("")
                fragment.activityEmailCodeEditClear.setVisibility(View.GONE)
            }
            4 -> {
                fragment.getNikeName2().setText("")
                fragment.getNikeNameClear2().setVisibility(View.GONE)
            }
            5 -> {
                fragment.getLoginPwd2().setText("")
                fragment.getLoginPwdClear2().setVisibility(View.GONE)
            }
            6 -> {
                // Shown before any check; each failed check below hides it again, a started
                // request leaves it visible, and a step outside 1..4 shows it and sends nothing.
                fragment.getEmailLoadingProgress().setVisibility(View.VISIBLE)
                when (fragment.mAllState.step) {
                    1 -> {
                        // Stored before validation because checkEmail reads the email back from
                        // mAllState; an address that fails the pattern stays stored.
                        fragment.mAllState.updateEmail(fragment.activityEmailCodeEdit.getText().toString().trim())
                        val email: String = fragment.activityEmailCodeEdit.getText().toString().trim()
                        val pattern: Pattern = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")
                        val matcher: Matcher = pattern.matcher(email)
                        if (matcher.matches()) {
                            fragment.getViewModel().checkEmail(fragment.mAllState.email)
                        } else {
                            y_2.m(fragment.requireContext(), fragment.getString(R.string.email_email_check_failed))
                            fragment.getEmailLoadingProgress().setVisibility(View.GONE)
                        }
                    }
                    3 -> {
                        val code: String = fragment.activityEmailRegisterCodeEdit.getText()!!.trim().toString()
                        fragment.mAllState.registerCode = code
                        fragment.getViewModel().checkRegisterCode(fragment.mAllState.email, code)
                    }
                    4 -> {
                        // The trimmed nickname must be 2..16 long and the getBindEmailPwd password
                        // 6..18. The nickname is checked first, so nickname "ab" with password
                        // "12345" (5 characters) reaches the password hint.
                        if (fragment.getNikeName2().getText().toString().trim().length in 2..16) {
                            val pass: String = fragment.getBindEmailPwd().getText().toString().trim()
                            val passLen: Int = pass.length
                            if (passLen in 6..18) {
                                fragment.getViewModel().registerEmail(fragment.mAllState.email, pass, fragment.getNikeName2().getText().toString().trim())
                            } else {
                                //设置正确的密码
                                fragment.getEmailLoadingProgress().setVisibility(View.GONE)
                                val context: Context = fragment.requireContext()
                                y_2.m(context, fragment.getString(R.string.email_set_pass_hint))
                            }
                        } else {
                            //昵称格式不正确
                            fragment.getEmailLoadingProgress().setVisibility(View.GONE)
                            val context: Context = fragment.requireContext()
                            y_2.m(context, fragment.getString(R.string.email_set_nick_hint))
                        }
                    }
                    2 -> {
                        // Login reads getLoginPwd2, not the registration field, with the same
                        // 6..18 range: "123456" passes and "12345" shows the hint.
                        val length: Int = fragment.getLoginPwd2().getText().toString().trim().length
                        if (length in 6..18) {
                            fragment.getViewModel().emailLogin(fragment.mAllState.email, fragment.getLoginPwd2().getText().toString().trim())
                        } else {
                            //设置正确的密码
                            fragment.getEmailLoadingProgress().setVisibility(View.GONE)
                            val context: Context = fragment.requireContext()
                            y_2.m(context, fragment.getString(R.string.email_set_pass_hint))
                        }
                    }
                }
            }
            // Any clickType not matched here runs mAllState.callbacks().action, and the cast
            // throws unless that action is a Runnable.
            7 -> {
                v_2.v(fragment.requireContext(), fragment.mAllState.email)
            }
            else -> {
                (fragment.mAllState.callbacks().action as Runnable).run()
            }
        }
        // Runs after whichever branch ran, unless that branch throws first.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
