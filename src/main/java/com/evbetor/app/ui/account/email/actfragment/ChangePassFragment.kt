/*
 * Runs a two-step password change by email code: the user first enters a code sent to their
 * address, then a new password in two fields. The step flow lives in an AccountFlowState whose
 * callback pair is swapped at each step. The first pass in onViewCreated, and each success or
 * loading emission from the view model, runs the pair's second callback, so each one moves the
 * screen on a step: code step, then password step, then closing the activity. Text streams on the
 * three fields toggle the clear icons and the shared action button. Public getters give
 * ChangePassClickListener and ChangePassRunnable the private views and the view model.
 */
package com.evbetor.app.ui.account.email.actfragment

import state.AccountFlowState
import android.content.Context
import android.os.Bundle
import com.jakewharton.rxbinding2.widget.RxTextView
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.credentials.y_2
import androidx.fragment.app.Fragment
import com.evbetor.app.ui.account.email.EmailBindViewModel
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.widget.UnderLineEditText
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import kotterknife.bindView
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.Pair as c_2

class ChangePassFragment : Fragment() {

    /**
     * Created fresh in onAttach, so it must not be read before attach; initCodeStep, onViewCreated
     * and the stream handlers all read and replace its email, state and callbacks.
     */
    lateinit var mAllState: AccountFlowState

    // The views ChangePassClickListener works on.
    val loadingProgress: ProgressBar get() = email_loading_progress
    /**
     * These are getters, not stored fields: each read goes through the bindView delegate, so they
     * only work once the fragment's view has been created.
     */
    val codeEdit: UnderLineEditText get() = activity_email_code_edit
    val clearCodeEditIcon: View get() = activity_email_code_edit_clear
    val passEdit: UnderLineEditText get() = newPwd1
    val clearPassEditIcon: View get() = newPwd1Clear
    val confirmPassEdit: UnderLineEditText get() = newPwd2
    val clearConfirmPassEditIcon: View get() = newPwd2Clear
    val subtext: TextView get() = loginEmailCPCode

    fun getViewModel(): EmailBindViewModel = mViewModel

    // The views ChangePassRunnable works on.
    val setPassGroup: View get() = change_email_view
    val bindEmailCode: View get() = bind_email_code
    /**
     * Same view as passEdit, exposed under a second name.
     */
    val newPwd12: UnderLineEditText get() = newPwd1
    val setPassHint: TextView get() = activity_email_set_pass_group_tip
    val confirmText: TextView get() = activity_email_action_text
    fun getActivityEmailAction(): View = activity_email_action

    /** Shows the code step again (sending a code while no address is known), as initCodeStep. */
    fun updateViews() = initCodeStep()

    private val disposables = CompositeDisposable()

    /**
     * Built on first access, which is requestUserInfo in onAttach, and then kept for the
     * fragment's lifetime; both repositories come from ServiceLocator.
     */
    private val mViewModel: EmailBindViewModel by lazy {
        EmailBindViewModel(ServiceLocator.provideUserRepository(), ServiceLocator.provideAuthRepository())
    }

    private val mViewToolbar: Toolbar by bindView(R.id.toolbar)
    private val bind_email_code: View by bindView(R.id.bind_email_code)
    private val activity_email_text_group: View by bindView(R.id.activity_email_text_group)
    private val activity_email_subtext: TextView by bindView(R.id.activity_email_subtext)
    private val loginEmailCPCode: TextView by bindView(R.id.activity_email_subtext_no_email)
    private val activity_email_code_edit: UnderLineEditText by bindView(R.id.activity_email_code_edit)
    private val activity_email_code_edit_clear: View by bindView(R.id.activity_email_code_edit_clear)
    private val activity_email_action_group: View by bindView(R.id.activity_email_action_group)
    private val activity_email_action: View by bindView(R.id.activity_email_action)
    private val email_loading_progress: ProgressBar by bindView(R.id.email_loading_progress)
    private val activity_email_action_text: TextView by bindView(R.id.activity_email_action_text)
    private val activity_email_action_again: TextView by bindView(R.id.activity_email_action_again)
    private val change_email_view: View by bindView(R.id.change_email_view)
    private val activity_email_set_pass_group_tip: TextView by bindView(R.id.activity_email_set_pass_group_tip)
    private val newPwd1: UnderLineEditText by bindView(R.id.activity_email_set_pass1_edit)
    private val newPwd1Clear: View by bindView(R.id.activity_email_set_pass1_edit_clear)
    private val newPwd2: UnderLineEditText by bindView(R.id.activity_email_set_pass2_edit)
    private val newPwd2Clear: View by bindView(R.id.activity_email_set_pass2_edit_clear)

    /**
     * Shows the code step and, while no email is stored, picks one and asks for a code: a
     * TYPE_EMAIL argument wins and leads to a retrieve-password code, otherwise a change-password
     * code goes out. It ends by installing callbacks whose second entry switches to the password
     * step.
     */
    fun initCodeStep() {
        change_email_view.visibility = View.GONE
        bind_email_code.visibility = View.VISIBLE
        activity_email_code_edit.requestFocus()
        // The !! calls assume the edit's text is non-null; an empty code leaves the button
        // disabled with the plain background, as in the textChanges handler below.
        activity_email_action.isEnabled = activity_email_code_edit.text!!.isNotEmpty()
        activity_email_action.setBackgroundResource(if (activity_email_code_edit.text!!.isEmpty()) R.drawable.bg_email_action else R.drawable.bg_email_action_chose)
        // A stored email skips both sends, so rerunning this through the subtext or updateViews
        // only resets the views and callbacks.
        if (mAllState.email.isEmpty()) {
            arguments?.getString("TYPE_EMAIL")?.let {
                mAllState.email = it
                mViewModel.sendRetrievePassCode(mAllState.email)
            } ?: run {
                val value = mViewModel.bindCodeSubject.value
                // If bindCodeSubject has no value or its value has no email, mAllState.email is
                // left unchanged before the send.
                value?.email?.let {
                    mAllState.email = it
                }
                mViewModel.sendChangePassCode(mAllState.email)
            }
        }
        activity_email_subtext.text = String.format(getString(R.string.email_change_pass_to_check_code_hint), mAllState.email)
        activity_email_action_text.text = getString(R.string.email_step_next)
        // Step 11 matches the startState set in onAttach for change_pass.
        mAllState.state = 11
        val c = CommonUtils.blueBoldSpan(getString(R.string.user_info_to_bind_code))
        // Set before the text so any clickable spans in it react to taps; the view also has its
        // own click listener in onViewCreated.
        loginEmailCPCode.movementMethod = LinkMovementMethod.getInstance()
        loginEmailCPCode.text = c
        // Replaces the pair set in onAttach, so the next success or loading emission runs the
        // password-step Runnable below instead of calling initCodeStep again.
        mAllState.setCallbacks(
            c_2(
                Runnable {
                    requireActivity().finish()
                },
                Runnable {
                    bind_email_code.visibility = View.GONE
                    change_email_view.visibility = View.VISIBLE
                    newPwd1.requestFocus()
                    // The click listener's new-password step; once the password is set, the
                    // flow's next event closes the screen.
                    mAllState.state = 4
                    // Both entries finish the activity, so it no longer matters which of the pair
                    // the flow picks.
                    mAllState.setCallbacks(c_2(Runnable { requireActivity().finish() }, Runnable { requireActivity().finish() }))
                }
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new AccountFlowState on each attach, so a reattached fragment starts over with no
        // stored email.
        mAllState = AccountFlowState()
        // Only TYPE "change_pass" installs callbacks and step numbers here; for any other TYPE the
        // state keeps the defaults of AccountFlowState.
        when (arguments?.getString("TYPE")) {
            "change_pass" -> {
                mAllState.setCallbacks(
                    c_2(
                        Runnable {
                            requireActivity().finish()
                        },
                        Runnable {
                            // This second entry is what onViewCreated runs right away, so in this
                            // mode the code step shows as soon as the view exists.
                            initCodeStep()
                        }
                    )
                )
                mAllState.startState = 11
                mAllState.mode = 4
            }
        }
        mAllState.type = arguments?.getString("TYPE")
        // Issued at attach, before the view and its subscriptions exist.
        mViewModel.requestUserInfo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.pass_change_frag, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes every subscription made in onViewCreated but keeps the container
        // usable, so a recreated view can add new ones.
        disposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        mViewModel.b()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewToolbar.title = getString(R.string.email_change_pass)
        mViewToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        mViewToolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        // The button goes through ChangePassClickListener: the code check in state 11, then the new
        // password in state 4.
        activity_email_action.setOnClickListener(ChangePassClickListener(this, 0))
        activity_email_code_edit_clear.setOnClickListener { activity_email_code_edit.text?.clear() }
        newPwd1Clear.setOnClickListener { newPwd1.text?.clear() }
        newPwd2Clear.setOnClickListener { newPwd2.text?.clear() }
        // Tapping the styled subtext reruns initCodeStep, which resets the views and reinstalls
        // the code-step callbacks.
        loginEmailCPCode.setOnClickListener {
            initCodeStep()
        }
        // Runs the current second callback once before any stream is subscribed; for change_pass
        // this is initCodeStep, and it relies on mAllState having been set in onAttach.
        mAllState.currentCallbacks().second.run()
        // Each success emission hides the progress bar and advances the flow one step through the
        // current second callback; errors are passed to Functions.ON_ERROR_MISSING.
        disposables.add(
            mViewModel.successSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { email_loading_progress.visibility = View.GONE }
                .doOnNext { mAllState.currentCallbacks().second.run() }
                .subscribe({}, Functions.ON_ERROR_MISSING)
        )
        // RxBinding's textChanges emits the current text on subscribe, so this stream and the two
        // password streams set the button right after initCodeStep. All three write the same
        // button, so the latest change wins: clearing the confirm field disables the button even
        // when the first field is filled.
        disposables.add(
            RxTextView.textChanges(activity_email_code_edit)
                .doOnNext {
                    if (it.isNotEmpty()) {
                        activity_email_code_edit_clear.visibility = View.VISIBLE
                        activity_email_action.isEnabled = true
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
                    } else {
                        activity_email_code_edit_clear.visibility = View.GONE
                        activity_email_action.isEnabled = false
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action)
                        email_loading_progress.visibility = View.GONE
                    }
                }
                .subscribe()
        )
        // Handled like successSubject, so a loading emission also hides the progress bar and
        // advances the flow.
        disposables.add(
            mViewModel.loadingSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { email_loading_progress.visibility = View.GONE }
                .doOnNext { mAllState.currentCallbacks().second.run() }
                .subscribe({}, Functions.ON_ERROR_MISSING)
        )
        disposables.add(
            RxTextView.textChanges(newPwd1)
                .doOnNext {
                    if (it.isNotEmpty()) {
                        newPwd1Clear.visibility = View.VISIBLE
                        activity_email_action.isEnabled = true
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
                        // From 18 characters up, the hint goes to y_2.m on every keystroke: a 17th
                        // character passes nothing, while an 18th and a 19th each pass it again.
                        if (it.length >= 18) {
                            y_2.m(requireContext(), getString(R.string.email_set_pass_hint))
                        }
                    } else {
                        newPwd1Clear.visibility = View.GONE
                        activity_email_action.isEnabled = false
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action)
                        email_loading_progress.visibility = View.GONE
                    }
                }
                .subscribe()
        )

        disposables.add(
            RxTextView.textChanges(newPwd2)
                .doOnNext {
                    if (it.isNotEmpty()) {
                        newPwd2Clear.visibility = View.VISIBLE
                        activity_email_action.isEnabled = true
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
                        // Same 18-character check as the first password field.
                        if (it.length >= 18) {
                            y_2.m(requireContext(), getString(R.string.email_set_pass_hint))
                        }
                    } else {
                        newPwd2Clear.visibility = View.GONE
                        activity_email_action.isEnabled = false
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action)
                        email_loading_progress.visibility = View.GONE
                    }
                }
                .subscribe()
        )
        // Each message from observeState hides the progress bar and is passed to y_2.m on the main
        // thread; unlike the success and loading streams, it does not advance the flow.
        disposables.add(
            mViewModel.observeState()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    email_loading_progress.visibility = View.GONE
                    // fails fast if the flow state was never set up
                    mAllState
                }
                .doOnNext { msg ->
                    y_2.m(requireContext(), msg)
                }
                .subscribe({}, Functions.ON_ERROR_MISSING)
        )
    }
}
