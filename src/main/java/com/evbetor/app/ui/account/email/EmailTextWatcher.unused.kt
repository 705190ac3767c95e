// Not compiled (not in sources.list): the roles of EmailTextWatcher for the account screens
// (type 0 EmailBindFragment, type 1 BindEmailFragment), as they stood in afterTextChanged. They
// move back (branches and imports) when those screens are in the build.
import android.view.View
import androidx.credentials.y_2
import com.evbetor.app.ui.account.email.actfragment.BindEmailFragment
            0->{
                // s!! throws on null text. With type 0, empty text leaves the button as it was,
                // while type 1 disables it.
                if (s!!.toString().isNotEmpty()){
                    (target as EmailBindFragment).apply {
                        // The length check counts spaces but the next check trims them. For
                        // example, "1234567" or "12345 " shows the hint and still enables the
                        // button, but "12345" disables it.
                        if (s.toString().length>=6){
                            if (s.toString().trim().length == 6){
                                s.toString()
                                // While the progress view is visible, the button state is left
                                // untouched.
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
                    // With type 1, any non-empty text also shows the clear control.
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
