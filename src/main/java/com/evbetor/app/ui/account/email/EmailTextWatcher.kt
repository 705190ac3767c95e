/*
 * Reacts to edits on several kinds of target, with the int type deciding which target the Any is
 * cast to and what it does, all inside afterTextChanged. Types 0 and 1 enable or disable a
 * fragment's action button based on the length of a six-character verification code. Type 2 moves
 * each typed entry into an EmailCode list capped at six. Type 3 recolours an UnderLineEditText
 * underline, and any other type hands the text to a (String) -> Unit. The target is cast on every
 * call, so pairing a type with the wrong target throws ClassCastException.
 */
package com.evbetor.app.ui.account.email

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.credentials.y_2
import com.evbetor.app.ui.account.email.actfragment.BindEmailFragment
import com.evbetor.app.widget.EmailCode
import com.evbetor.app.widget.UnderLineEditText
import net.lorrefen.sxyd.app.R

// Shared text watcher; [type] selects how [target] reacts to the edited text.
class EmailTextWatcher(val target:Any,val type:Int):TextWatcher{
    private fun onInputIdle(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ){

    }

    private fun onInputFinish(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ){

    }

    private fun onInputReset(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ){

    }

    private fun onInputTick(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ){

    }

    private fun onEventEnd(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ){

    }

    private fun onEventStart(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ){

    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {

    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {

    }

    /**
     * Types 0, 1 and 3 dereference s with !!, so on those paths a null Editable throws.
     */
    override fun afterTextChanged(s: Editable?) {
        when(type){
            0->{
                if (s!!.toString().isNotEmpty()){
                    (target as EmailBindFragment).apply {
                        // For example, "12345" disables the button, "123456" enables it, and
                        // "1234567" or "12345 " (trimmed length 5) pass email_set_pass_hint to
                        // y_2.m but still enable it; empty text leaves the button unchanged for
                        // type 0.
                        if (s.toString().length>=6){
                            if (s.toString().trim().length == 6){
                                s.toString()
                                // While the progress view is visible the button is left as it is,
                                // so a six-character code does not re-enable it during that time.
                                if (mViewEmailActionProgress2.visibility == View.VISIBLE){

                                }else{
                                    mViewEmailAction2.isEnabled = true
                                    mViewEmailAction2.setBackgroundResource(R.drawable.bg_email_action_chose)
                                }
                            }else{
                                y_2.m(requireContext(),getString(R.string.email_set_pass_hint))
                                mViewEmailAction2.isEnabled = true
                                mViewEmailAction2.setBackgroundResource(R.drawable.bg_email_action_chose)
                            }
                        }else{
                            mViewEmailAction2.isEnabled = false
                            mViewEmailAction2.setBackgroundResource(R.drawable.bg_email_action)
                        }
                    }
                }
            }
            1->{
                (target as BindEmailFragment).apply {
                    // Unlike type 0, empty text here explicitly disables the button, and any
                    // non-empty text shows codeEditClear.
                    if (s!!.toString().isNotEmpty()){
                        codeEditClear.visibility = View.VISIBLE
                        if (s.toString().length>=6){
                            if (s.toString().trim().length == 6){
                                s.toString()
                                if (loadingProgress.visibility == View.VISIBLE){

                                }else{
                                    actionButton.isEnabled = true
                                    actionButton.setBackgroundResource(R.drawable.bg_email_action_chose)
                                }
                            }else{
                                // The same length rules as type 0 apply, but with the
                                // user_info_to_bind_code_input string.
                                y_2.m(requireContext(),getString(R.string.user_info_to_bind_code_input))
                                actionButton.isEnabled = true
                                actionButton.setBackgroundResource(R.drawable.bg_email_action_chose)
                            }
                        }else{
                            actionButton.isEnabled = false
                            actionButton.setBackgroundResource(R.drawable.bg_email_action)
                        }
                    }else{
                        actionButton.isEnabled = false
                        actionButton.setBackgroundResource(R.drawable.bg_email_action)
                    }
                }
            }
            2->{
                (target as EmailCode).apply {
                    // Each non-empty change becomes one entry: pasting "12" adds a single entry
                    // "12". If this watcher is attached to codeInput, the setText("") below
                    // re-enters it with empty text, which this check ignores.
                    if (s != null && s.isNotEmpty()) {
                        codeInput.setText("")
                        // Once six entries exist, further input is still cleared but is not
                        // stored.
                        if (codes.size < 6) {
                            codes.add(s.toString())
                            updateCodeViews()
                        }
                    }
                }
            }
            3->{
                (target as UnderLineEditText).apply {
                    // Empty text uses the parsed #FFFFFF colour, and other text uses the
                    // R.color.white resource.
                    if (s!!.toString().isEmpty()){
                        underlinePaint.color = Color.parseColor("#FFFFFF")
                    }else{
                        underlinePaint.color = ContextCompat.getColor(context,R.color.white)
                    }
                    // Forces a redraw so the new paint colour is applied.
                    invalidate()
                }
            }
            else->{
                // The cast only confirms a Function1; because of erasure, the String parameter
                // type is not checked at the cast. Null text is passed as an empty string.
                @Suppress("UNCHECKED_CAST")
                (target as (String) -> Unit)(
                    s?.toString() ?:""
                )
            }
        }
    }

}
