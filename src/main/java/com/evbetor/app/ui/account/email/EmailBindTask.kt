/*
 * Runs a single UI transition for EmailBindFragment as a Runnable, chosen by an integer action
 * code: show one of the fragment's steps, close the host activity, or open EmailLoginActivity and
 * then close. For codes 11, 14 and 16 and any unlisted code, the choice also reads mAllState flow,
 * step and email, so that state must be set before run executes. Because run calls requireActivity
 * and requireContext, the fragment must still be attached when the task runs.
 */
package com.evbetor.app.ui.account.email

import com.evbetor.app.ui.authorization.email.EmailLoginActivity

/**
 * Both values are fixed at construction, but mAllState is read only inside run, so the outcome
 * depends on the state at execution time rather than when the task was built.
 */
class EmailBindTask(
    val fragment: EmailBindFragment,
    val action:Int
):Runnable {
    override fun run() {
        fragment.apply {
            // Codes 1, 3, 5, 7, 9 and 13 only finish the activity; 2, 8 and 15 share the
            // sending-code step, and 4 and 6 share the change-code step.
            when(action){
                0->{
                    showChangeEmailStep()
                }
                1->{
                    requireActivity().finish()
                }
                2->{
                    showSendingCodeStep()
                }
                3->{
                    requireActivity().finish()
                }
                4->{
                    showChangeCodeStep()
                }

                5->{
                    requireActivity().finish()
                }
                6->{
                    showChangeCodeStep()
                }
                7->{
                    requireActivity().finish()
                }
                8->{
                    showSendingCodeStep()
                }
                9->{
                    requireActivity().finish()
                }
                10->{
                    showInputCodeStep()
                }
                11->{
                    // Action 11 returns to the change-email step only when mAllState.flow is 1;
                    // any other type closes the activity.
                    if (mAllState.flow == 1){
                        showChangeEmailStep()
                    }else{
                        requireActivity().finish()
                    }
                }
                12->{
                    showSetPassStep()
                }
                13->{
                    requireActivity().finish()
                }
                14->{
                    // Action 14 closes the activity only at step 3; at any other step, for example
                    // step 2, it shows the set-password step again.
                    if (mAllState.step == 3) {
                        requireActivity().finish()
                    }else{
                        showSetPassStep()
                    }
                }
                15->{
                    showSendingCodeStep()
                }
                16->{
                    if (mAllState.step == 5){
                        // At step 5 the email-login screen is started with mAllState.email before
                        // this activity finishes, so the login screen takes its place.
                        EmailLoginActivity.startEmailLogin(requireContext(), mAllState.email)
                        requireActivity().finish()
                    }else{
                        requireActivity().finish()
                    }
                }
                else->{
                    // Unlisted codes show the change-code step when flow is 11, otherwise the
                    // input-code step.
                    if (mAllState.flow == 11){
                        showChangeCodeStep()
                    }else{
                        showInputCodeStep()
                    }
                }
            }
        }
    }
}
