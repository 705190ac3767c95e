/*
 * Runs a step-by-step email binding screen in which the steps are swapped in as pairs of runnables
 * held in a shared AccountFlowState. onAttach builds that state from the "TYPE" argument and asks
 * the view model for user info. onViewCreated then binds the views, wires the click listeners and
 * text streams, runs the current pair's first action and subscribes to the view model's streams.
 * showSendingState and showCodeState switch which panel is visible, record step 2 or 3 and install
 * the next pair. The view model streams later run that pair, so each step's setActions call
 * decides what the next event does.
 */
package com.evbetor.app.ui.account.email.actfragment

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.credentials.y_2
import androidx.fragment.app.Fragment
import com.jakewharton.rxbinding2.widget.textChanges
import com.evbetor.app.ui.account.email.EmailBindViewModel
import com.evbetor.app.ui.account.email.EmailTextWatcher
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.widget.UnderLineEditText
import io.reactivex.disposables.CompositeDisposable
import kotterknife.bindView
import app.data.util.ServiceLocator
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import state.AccountFlowState
import kotlin.Pair as c_2

class BindEmailFragment : Fragment() {
    /**
     * Holds every Rx subscription made in onViewCreated, so that onDestroyView can dispose them
     * together and stop the streams from touching views that are being torn down.
     */
    private val disposables = CompositeDisposable()
    /**
     * Built on first access, which is the requestUserInfo call in onAttach, from the repositories
     * ServiceLocator returns. The same instance then serves this fragment for its lifetime.
     */
    val mViewModel by lazy {
        EmailBindViewModel(
                ServiceLocator.userRepository(),
                ServiceLocator.authRepository()
        )
    }
    /**
     * Assigned in onAttach by allStateInit. Every read in onViewCreated and in the show methods
     * depends on onAttach having run first, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mAllState: AccountFlowState

    // The views the click listener, the step runnables and the code watcher work on.
    val subtextNoEmail: TextView get() = bindECode
    val loadingProgress: ProgressBar get() = email_loading_progress
    val actionText: TextView get() = activity_email_action_text
    val actionButton: View get() = activity_email_action
    val emailEdit: UnderLineEditText get() = activity_email_edit
    val emailEditClear: View get() = activity_email_edit_clear
    val codeEdit: UnderLineEditText get() = activity_email_code_edit
    val codeEditClear: View get() = activity_email_code_edit_clear
    val pass1Edit: UnderLineEditText get() = emailPwd1
    val pass2Edit: UnderLineEditText get() = emailPwd2
    val pass1Clear: View get() = emailPwd1Clear
    val pass2Clear: View get() = emailPwd2Clear
    val bindEmailCode: View get() = bind_email_code
    val bindEmailView: View get() = bind_email_view
    val setPassGroup: View get() = activity_email_set_pass_group
    val setPassGroupTip: TextView get() = activity_email_set_pass_group_tip
    val viewModel: EmailBindViewModel get() = mViewModel

    /**
     * Resolved by id from the fragment's view on first access, not at construction.
     */
    private val mViewToolbar by bindView<Toolbar>(R.id.toolbar)

    private val bind_email_code: View by bindView(R.id.bind_email_code)
    private val activity_email_subtext: TextView by bindView(R.id.activity_email_subtext)
    private val bindECode: TextView by bindView(R.id.activity_email_subtext_no_email)
    private val activity_email_code_edit: UnderLineEditText by bindView(R.id.activity_email_code_edit)
    private val activity_email_action: View by bindView(R.id.activity_email_action)
    private val activity_email_code_edit_clear: View by bindView(R.id.activity_email_code_edit_clear)

    private val bind_email_view: View by bindView(R.id.bind_email_view)
    private val activity_email_group: View by bindView(R.id.activity_email_group)
    private val activity_email_edit: UnderLineEditText by bindView(R.id.activity_email_edit)
    private val activity_email_edit_clear: View by bindView(R.id.activity_email_edit_clear)
    private val activity_email_set_pass_group: View by bindView(R.id.activity_email_set_pass_group)
    private val emailPwd1: UnderLineEditText by bindView(R.id.activity_email_set_pass1_edit)
    private val emailPwd2: UnderLineEditText by bindView(R.id.activity_email_set_pass2_edit)
    private val emailPwd1Clear: View by bindView(R.id.activity_email_set_pass1_edit_clear)
    private val emailPwd2Clear: View by bindView(R.id.activity_email_set_pass2_edit_clear)
    private val activity_email_set_pass_group_tip: TextView by bindView(R.id.activity_email_set_pass_group_tip)
    private val activity_email_action_group: View by bindView(R.id.activity_email_action_group)
    private val activity_email_action_text: TextView by bindView(R.id.activity_email_action_text)
    private val email_loading_progress: ProgressBar by bindView(R.id.email_loading_progress)


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before requestUserInfo, so the step state exists before any view model result can
        // arrive and before onViewCreated reads it.
        allStateInit()
        mViewModel.requestUserInfo()
    }

    private fun allStateInit() {
        mAllState = AccountFlowState().also {
            when (arguments?.getString("TYPE")) {
                "bind_email" -> {
                    // c_2 is kotlin.Pair under an alias. This pair uses indices 0 and 1, and its
                    // first runnable is the one onViewCreated runs once the views exist.
                    it.setActions(c_2(BindEmailActionRunnable(this, 0), BindEmailActionRunnable(this, 1)))
                    it.mode = 2
                    it.totalSteps = 4
                }
            }
            it.type = arguments?.getString("TYPE")
        }
    }

    /**
     * attachToRoot is false because the Fragment adds the returned view itself; container only
     * supplies layout params.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.email_bind_frag2, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    override fun onDetach() {
        super.onDetach()
        mViewModel.b()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mViewToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        // The toolbar, the action button, the clear buttons and the no-email text all share
        // BindEmailClickListener and are told apart by the integer index.
        mViewToolbar.setNavigationOnClickListener(BindEmailClickListener(this, 1))
        mViewToolbar.title = getString(R.string.user_email_bind)

        // Starting layout: the email entry panel and action group are shown, while the code panel
        // and the password group are hidden.
        bind_email_code.visibility = View.GONE
        bind_email_view.visibility = View.VISIBLE
        activity_email_set_pass_group.visibility = View.GONE
        activity_email_group.visibility = View.VISIBLE
        activity_email_action_group.visibility = View.VISIBLE
        activity_email_action.setOnClickListener(BindEmailClickListener(this, 2))

        // textChanges emits the current text as soon as it is subscribed, so the button state is
        // set at once. With an empty field the button starts disabled with the plain background.
        activity_email_edit.textChanges()
                .doOnNext { value ->
                    if (value.isNotEmpty()) {
                        activity_email_edit_clear.visibility = View.VISIBLE
                        activity_email_action.isEnabled = true
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
                    } else {
                        activity_email_edit_clear.visibility = View.GONE

                        activity_email_action.isEnabled = false
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action)
                    }
                }
                .subscribe().let { disposables.add(it) }
        // All three text streams write to the same action button, so the field that changed last
        // decides its state. For example, typing in the first password field enables the button
        // even while the second is empty.
        emailPwd1.textChanges()
                .doOnNext { value ->
                    if (value.isNotEmpty()) {
                        emailPwd1Clear.visibility = View.VISIBLE
                        activity_email_action.isEnabled = true
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
                        // At 18 or more characters the hint is shown through y_2.m on every
                        // further change, so each extra keystroke repeats it.
                        if (value.length >= 18) {
                            y_2.m(requireContext(), getString(R.string.email_set_pass_hint))
                        }
                    } else {
                        emailPwd1Clear.visibility = View.GONE

                        activity_email_action.isEnabled = false
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action)
                    }
                }
                .subscribe().let { disposables.add(it) }
        emailPwd2.textChanges()
                .doOnNext { value ->
                    if (value.isNotEmpty()) {
                        emailPwd2Clear.visibility = View.VISIBLE
                        activity_email_action.isEnabled = true
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
                        if (value.length >= 18) {
                            y_2.m(requireContext(), getString(R.string.email_set_pass_hint))
                        }
                    } else {
                        emailPwd2Clear.visibility = View.GONE

                        activity_email_action.isEnabled = false
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action)
                    }
                }
                .subscribe().let { disposables.add(it) }

        activity_email_edit_clear.setOnClickListener(BindEmailClickListener(this, 3))
        activity_email_code_edit_clear.setOnClickListener(BindEmailClickListener(this, 4))
        emailPwd1Clear.setOnClickListener(BindEmailClickListener(this, 5))
        emailPwd2Clear.setOnClickListener(BindEmailClickListener(this, 6))

        // The code field uses EmailTextWatcher rather than an Rx stream, so it is not held in
        // disposables.
        activity_email_code_edit.addTextChangedListener(EmailTextWatcher(this, 1))
        bindECode.setOnClickListener(BindEmailClickListener(this, 0))
        // Runs the current pair's first action once the views are bound. For "bind_email" that is the pair
        // set in allStateInit.
        mAllState.currentActions().first.run()
        // Status strings are moved to the main thread. The first handler hides the progress bar
        // and, on step 2, resets the button label; the second passes the same string to y_2.m.
        mViewModel.observeState()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { status: String ->
                    email_loading_progress.visibility = View.GONE
                    // Step 2 is set by showSendingState.
                    if (mAllState.step == 2) {
                        email_loading_progress.visibility = View.GONE
                        activity_email_action_text.text = getString(R.string.email_step_be_sending)
                    }
                }
                .doOnNext { s: String ->
                    y_2.m(requireContext(), s)
                }
                .subscribe { }
                .let { disposables.add(it) }

        // The success, code-sent and timer streams all end by running the current pair's first action. The step's
        // last setActions call therefore decides what each of them does.
        mViewModel.successSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    email_loading_progress.visibility = View.GONE
                }
                .doOnNext {
                    mAllState.currentActions().first.run()
                }
                .subscribe({ }, { t -> })
                .let { disposables.add(it) }
        mViewModel.codeSentSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    email_loading_progress.visibility = View.GONE
                }
                .doOnNext {
                    mAllState.currentActions().first.run()
                }
                .subscribe { }
                .let { disposables.add(it) }
        mViewModel.timerSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    email_loading_progress.visibility = View.GONE
                }
                .doOnNext {
                    mAllState.currentActions().first.run()
                }
                .subscribe { }
                .let { disposables.add(it) }
    }
    /**
     * Returns to the email panel and recomputes the button from the email field alone. For
     * example, text "a" gives enabled with the chosen background, while "" gives disabled with the
     * plain one.
     */
    fun showSendingState() {
        bind_email_code.visibility = View.GONE
        bind_email_view.visibility = View.VISIBLE
        activity_email_edit.requestFocus()
        activity_email_action.isEnabled = activity_email_edit.text.toString().length > 0
        activity_email_action.setBackgroundResource(if (activity_email_edit.text.toString().isEmpty()) R.drawable.bg_email_action else R.drawable.bg_email_action_chose)
        activity_email_action.visibility = View.VISIBLE
        activity_email_action_text.text = getString(R.string.email_step_be_sending)
        email_loading_progress.visibility = View.GONE
        // Set before setActions, so a status event arriving afterwards sees step 2 and restores
        // the sending label.
        mAllState.step = 2
        // Later events from the success, code-sent and timer streams now run this pair instead of the
        // previous one.
        mAllState.setActions(c_2(BindEmailActionRunnable(this, 2), BindEmailActionRunnable(this, 3)))
    }
    /**
     * Switches to the code panel and records step 3. The subtext is built by String.format from
     * the resource and mAllState.email, so it shows whatever email the state holds at this moment.
     */
    fun showCodeState() {
        bind_email_code.visibility = View.VISIBLE
        bind_email_view.visibility = View.GONE
        activity_email_set_pass_group.visibility = View.GONE
        val string = getString(R.string.email_to_check_code_hint)
        activity_email_subtext.text = String.format(string, mAllState.email)
        activity_email_action_text.text = getString(R.string.email_step_next)
        bindECode.visibility = View.VISIBLE
        activity_email_subtext.visibility = View.VISIBLE
        mAllState.step = 3
        // LinkMovementMethod lets any ClickableSpan in this text respond to taps, in addition to
        // the index 0 click listener set in onViewCreated.
        bindECode.setMovementMethod(LinkMovementMethod.getInstance())
        bindECode.setText(CommonUtils.blueBoldSpan(getString(R.string.user_info_to_bind_code)))
        activity_email_code_edit.requestFocus()
        // Applies the same enable rule as the email step, but to the code field, so text left over
        // from an earlier visit enables the button at once.
        activity_email_action.isEnabled = activity_email_code_edit.text.toString().length > 0
        activity_email_action.setBackgroundResource(if (activity_email_code_edit.text.toString().isEmpty()) R.drawable.bg_email_action else R.drawable.bg_email_action_chose)
        // Pair 4 and 5 replaces pair 2 and 3, so the next success, code-sent or timer event runs
        // runnable 4.
        mAllState.setActions(c_2(BindEmailActionRunnable(this, 4), BindEmailActionRunnable(this, 5)))
    }
}
