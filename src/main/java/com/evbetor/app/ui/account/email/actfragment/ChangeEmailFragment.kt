/*
 * Drives a multi-step email change screen inside one fragment. A shared AccountFlowState records
 * the current step and a pair of ChangeEmailRunnable actions, and the action button always runs
 * the first action of that pair. The step methods choose which of the three input panels is
 * visible, set the step number and register a new runnable pair. View model streams for success,
 * sent code and loading run the pending action again, while the state stream relabels the button,
 * and text-change streams on each input gate the button. mAllState must be built in onAttach
 * before onViewCreated runs a pending action, and every Rx subscription lives in disposables,
 * which is cleared along with the view.
 */
package com.evbetor.app.ui.account.email.actfragment

import state.AccountFlowState
import android.content.Context
import android.os.Bundle
import com.jakewharton.rxbinding2.widget.RxTextView
import kotlin.Pair as c
import io.reactivex.android.schedulers.AndroidSchedulers
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.credentials.y_2 as y
import androidx.fragment.app.Fragment
import com.evbetor.app.ui.account.email.EmailBindViewModel
import com.evbetor.app.widget.UnderLineEditText
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import kotterknife.bindView
import net.lorrefen.sxyd.app.R

class ChangeEmailFragment : Fragment() {

    /**
     * Built lazily on first use in onAttach, from repositories supplied by ServiceLocator. One
     * instance lasts as long as the fragment object, so it survives the view being recreated.
     */
    val mViewModel by lazy {
        EmailBindViewModel(ServiceLocator.userRepository(), ServiceLocator.authRepository())
    }
    /**
     * A fresh state is assigned on each attach, so the step, passCode and registered actions start
     * over whenever the fragment is attached again; onViewCreated reads it only after onAttach has
     * run.
     */
    lateinit var mAllState: AccountFlowState

    /**
     * Holds every subscription made in onViewCreated. It is cleared rather than disposed in
     * onDestroyView because a disposed CompositeDisposable disposes later additions at once, and
     * the next onViewCreated must be able to add to it.
     */
    val disposables = CompositeDisposable()

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mAllState = AccountFlowState()
        // Only the "change_email" type registers actions 0 and 1 and sets mode 1 with three steps;
        // any other or missing TYPE skips those settings, while source and action below still
        // receive the raw TYPE, which may be null.
        when (arguments?.getString("TYPE")) {
            "change_email" -> {
                mAllState.subscribe(c(ChangeEmailRunnable(this@ChangeEmailFragment, 0), ChangeEmailRunnable(this@ChangeEmailFragment, 1)))
                mAllState.mode = 1
                mAllState.stepCount = 3
            }
        }
        mAllState.source = arguments?.getString("TYPE")
        mAllState.action = arguments?.getString("TYPE")
        // Starts the user info request as soon as the fragment attaches, before any view has been
        // inflated.
        mViewModel.requestUserInfo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.email_change_frag, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the text and view model subscriptions so that none of them touches the destroyed
        // views; the container itself stays usable for the next view.
        disposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        mViewModel.b()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        mViewToolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        mViewToolbar.setTitle(getText(R.string.email_change_title))
        activity_email_change_edit_clear.setOnClickListener {
            activity_email_change_edit.text?.clear()
        }

        activity_email_edit_clear.setOnClickListener {
            activity_email_edit.text?.clear()
        }
        // Each click delegates to whichever pair the state holds at that moment, so the button's
        // effect changes every time a step method registers a new pair.
        activity_email_action.setOnClickListener { mAllState.pendingAction().first.run() }
        // Jumps straight to the new email panel, registering actions 4 and 5 in place of the
        // current pair.
        activity_email_subtext_no_email.setOnClickListener {
            showNewEmailStep()
        }
        activity_email_code_edit_clear.setOnClickListener {
            activity_email_code_edit.text?.clear()
        }
        // Run the action registered for the current step
        mAllState.pendingAction().first.run()
        // Unlike the other two fields, this text is trimmed, so input of only spaces such as "   "
        // leaves the action button disabled here, while the same input in the new email or code
        // field enables it.
        disposables.add(RxTextView.textChanges(activity_email_change_edit)
                .doOnNext {
                    if (it.isNotEmpty() && activity_email_change_edit.text.toString().trim().isNotEmpty()) {
                        activity_email_action.isEnabled = true
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
                        activity_email_change_edit_clear.visibility = View.VISIBLE
                    } else {
                        activity_email_action.isEnabled = false
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action)
                        email_loading_progress.isVisible = false
                        activity_email_change_edit_clear.visibility = View.GONE
                    }
                }
                .subscribe())

        // RxTextView.textChanges emits the current text on subscribe, so these three watchers
        // reset the shared button right after the pending action above has run. If all fields are
        // empty, the last watcher, the one for the code field, leaves the button disabled. After
        // that, whichever field changes last decides the button's state, even when its panel is
        // hidden.
        disposables.add(RxTextView.textChanges(activity_email_edit)
                .doOnNext {
                    if (it.isNotEmpty() && activity_email_edit.text.toString().isNotEmpty()) {
                        activity_email_action.isEnabled = true
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
                        activity_email_edit_clear.visibility = View.VISIBLE
                    } else {
                        activity_email_action.isEnabled = false
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action)
                        email_loading_progress.isVisible = false
                        activity_email_edit_clear.visibility = View.GONE
                    }
                }
                .subscribe())
        disposables.add(RxTextView.textChanges(activity_email_code_edit)
                .doOnNext {
                    if (it.isNotEmpty() && activity_email_code_edit.text.toString().isNotEmpty()) {
                        activity_email_action.isEnabled = true
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
                        activity_email_code_edit_clear.visibility = View.VISIBLE
                    } else {
                        activity_email_action.isEnabled = false
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action)
                        email_loading_progress.isVisible = false
                        activity_email_code_edit_clear.visibility = View.GONE
                    }
                }
                .subscribe())
        // The emitted value is stored as the pass code before the pending action runs, so that
        // action can read it from the state; toString turns whatever the subject emits into that
        // string.
        disposables.add(mViewModel.successSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext { email_loading_progress.isVisible = false }
                .doOnNext { mAllState.passCode = it.toString() }
                .doOnNext { mAllState.pendingAction().first.run() }
                .subscribe { })
        // A sent code moves the flow on by running the pending action again. The work happens on
        // the main thread because the handlers touch views.
        disposables.add(mViewModel.codeSentSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext { email_loading_progress.isVisible = false }
                .doOnNext { mAllState.pendingAction().first.run() }
                .subscribe { })

        // Each emission hides the progress bar and reruns the pending action, the same handling
        // the code-sent stream uses. This subscribe also passes an error handler, so an error ends
        // the stream without reaching RxJava's global error handler.
        disposables.add(mViewModel.loadingSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext { email_loading_progress.isVisible = false }
                .doOnNext { mAllState.pendingAction().first.run() }
                .subscribe({

                }, {}))

        disposables.add(mViewModel.observeState().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    email_loading_progress.isVisible = false
                    // Button label depends on the current step
                    when (mAllState.step) {
                        // Steps 1, 2 and 3 take the continue, be_sending and bind_end strings; any
                        // other step leaves the text unchanged. After showNewEmailStep sets step 2
                        // with the next label, a later state emission replaces that label with the
                        // be_sending one.
                        1 -> {
                            activity_email_action_text.text = getString(R.string.email_change_act_continue)
                        }
                        2 -> {
                            activity_email_action_text.text = getString(R.string.email_step_be_sending)
                        }
                        3 -> {
                            activity_email_action_text.text = getString(R.string.email_change_act_bind_end)
                        }
                    }
                }
                .doOnNext {
                    y.m(requireContext(), it)
                    email_loading_progress.isVisible = false
                }
                .subscribe { })
    }

    /**
     * Shows only the new email panel and focuses its field, setting the button from that field's
     * text; an empty field, for example, gives a disabled button with the plain background. It
     * then sets step 2 and registers actions 4 and 5, so the next button click runs from the new
     * pair.
     */
    fun showNewEmailStep() {
        bind_email_view.isVisible = true
        change_email_view.isVisible = false
        bind_email_code.isVisible = false
        activity_email_edit.requestFocus()
        activity_email_action.isEnabled = activity_email_edit.text.toString().isNotEmpty()
        activity_email_action.setBackgroundResource(
                if (activity_email_edit.text.toString().isNotEmpty()) {
                    R.drawable.bg_email_action_chose
                } else {
                    R.drawable.bg_email_action
                }
        )
        activity_email_action_text.text = getString(R.string.email_step_next)
        mAllState.step = 2
        mAllState.subscribe(c(ChangeEmailRunnable(this@ChangeEmailFragment, 4), ChangeEmailRunnable(this@ChangeEmailFragment, 5)))
    }

    /**
     * Shows only the current email panel, the counterpart of showNewEmailStep. Here the button
     * state checks the untrimmed text, so "  " enables it until the watcher sees the next edit. It
     * also hides the progress bar, sets step 1 and registers actions 2 and 3.
     */
    fun showCurrentEmailStep() {
        bind_email_code.isVisible = false
        bind_email_view.isVisible = false
        change_email_view.isVisible = true
        activity_email_change_edit.requestFocus()
        activity_email_action.isEnabled = activity_email_change_edit.text.toString().isNotEmpty()
        activity_email_action.setBackgroundResource(
                if (activity_email_change_edit.text.toString().isNotEmpty()) {
                    R.drawable.bg_email_action_chose
                } else {
                    R.drawable.bg_email_action
                }
        )
        activity_email_action_text.text = getText(R.string.email_change_act_continue)
        email_loading_progress.isVisible = false
        mAllState.step = 1
        mAllState.subscribe(c(ChangeEmailRunnable(this@ChangeEmailFragment, 2), ChangeEmailRunnable(this@ChangeEmailFragment, 3)))
    }

    /**
     * Each view is resolved from the fragment's view through kotterknife on first access, so none
     * of them may be read before onCreateView has returned a view.
     */
    val mViewToolbar: Toolbar by bindView(R.id.toolbar)

    val change_email_view: View by bindView(R.id.change_email_view)

    val activity_email_change_edit: UnderLineEditText by bindView(R.id.activity_email_change_edit)
    val activity_email_change_edit_clear: View by bindView(R.id.activity_email_change_edit_clear)
    val activity_email_action: View by bindView(R.id.activity_email_action)
    val activity_email_action_text: TextView by bindView(R.id.activity_email_action_text)
    val email_loading_progress: ProgressBar by bindView(R.id.email_loading_progress)
    val bind_email_view: View by bindView(R.id.bind_email_view)
    val activity_email_edit: UnderLineEditText by bindView(R.id.activity_email_edit)
    val activity_email_edit_clear: View by bindView(R.id.activity_email_edit_clear)
    val bind_email_code: View by bindView(R.id.bind_email_code)
    val activity_email_subtext: TextView by bindView(R.id.activity_email_subtext)
    val activity_email_subtext_no_email: TextView by bindView(R.id.activity_email_subtext_no_email)
    val activity_email_code_edit: UnderLineEditText by bindView(R.id.activity_email_code_edit)
    val activity_email_code_edit_clear: View by bindView(R.id.activity_email_code_edit_clear)
    val activity_email_text_group: View by bindView(R.id.activity_email_text_group)

    // The same views under the names ChangeEmailRunnable uses.
    val viewToolbar: Toolbar get() = mViewToolbar
    val oldEmailVC: View get() = change_email_view
    val newEmailVC: View get() = bind_email_view
    /**
     * oldEmailVCGroup maps to the code entry panel bind_email_code, not to the current email
     * panel.
     */
    val oldEmailVCGroup: View get() = bind_email_code
    val activityEmailSubtext: TextView get() = activity_email_subtext
    val emailInfo: TextView get() = activity_email_subtext_no_email
    val emailVC: UnderLineEditText get() = activity_email_code_edit
    val activityEmailTextGroup: View get() = activity_email_text_group
    /**
     * emailEnd is the action button itself, the same view that the click listener and all three
     * watchers above enable and disable.
     */
    val emailEnd: View get() = activity_email_action
    val activityEmailActionText: TextView get() = activity_email_action_text

    // And under the names ChangeEmailClickListener uses.
    fun getViewModel(): EmailBindViewModel = mViewModel
    /**
     * emailChangeVM is the current email field, not the view model; getViewModel above returns the
     * view model.
     */
    val emailChangeVM: UnderLineEditText get() = activity_email_change_edit
    val activityEmailChangeEditClear: View get() = activity_email_change_edit_clear
    val emailENew: UnderLineEditText get() = activity_email_edit
    val activityEmailEditClear: View get() = activity_email_edit_clear
    val emailLoadingProgress: ProgressBar get() = email_loading_progress
    val activityEmailCodeEditClear: View get() = activity_email_code_edit_clear
}
