/*
 * Runs a multi-step email screen by reshaping one layout into several steps: a password field, an
 * email field, a code field and a pair of new-password fields, chosen by the TYPE argument.
 * onAttach builds an AccountFlowState, gives it a Pair of EmailBindTask callbacks and flow and
 * targetStep numbers for the requested type, and starts a user info request. onViewCreated wires
 * the buttons, runs the first element of mAllState.nextAction(), and subscribes to the view
 * model's streams. Each show...Step method hides everything through resetEmailViews, reveals its
 * own views, records a step number in the shared state and installs a new Pair of callbacks.
 * Result streams come back on the main thread, hide the progress bar and run nextAction() again,
 * so onAttach must run before onViewCreated, and views can only be touched once the view exists.
 */
package com.evbetor.app.ui.account.email

import android.content.Context
import android.os.Bundle
import com.jakewharton.rxbinding2.widget.RxTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.credentials.y_2
import androidx.fragment.app.Fragment

import com.evbetor.app.widget.UnderLineEditText
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import app.data.util.ServiceLocator


import kotterknife.bindView

import net.lorrefen.sxyd.app.R

import io.reactivex.android.schedulers.AndroidSchedulers

import state.AccountFlowState
import kotlin.Pair as c_2

/**
 * Holds no view state of its own beyond the bound views; progress through the steps lives in
 * mAllState and the view model.
 */
class EmailBindFragment : Fragment() {

    /**
     * Every view here comes from kotterknife's bindView, which looks it up in the fragment's view
     * the first time it is read, so reading any of them in onAttach or before onCreateView returns
     * fails because no view exists yet.
     */
    private val mViewToolbar: Toolbar by bindView(R.id.toolbar)
    private val mViewEmailTextGroup: View by bindView(R.id.activity_email_text_group)
    private val mViewEmailText: TextView by bindView(R.id.activity_email_text)
    private val mViewEmailSubText: TextView by bindView(R.id.activity_email_subtext)
    private val mViewEmailImgGroup: View by bindView(R.id.activity_email_img_group)
    private val mViewEmailImgText: TextView by bindView(R.id.activity_email_img_text)
    private val mViewEmailPWGroup: View by bindView(R.id.activity_email_pw_group)
    private val mViewEmailPWEdit: EditText by bindView(R.id.activity_email_pw_edit)
    private val mViewEmailPWReset: TextView by bindView(R.id.activity_email_pw_reset)
    private val mViewEmailPWEditClear: View by bindView(R.id.activity_email_pw_clear)
    private val mViewEmailGroup: View by bindView(R.id.activity_email_group)
    private val mViewEmailEdit: UnderLineEditText by bindView(R.id.activity_email_edit)
    private val mViewEmailClear: View by bindView(R.id.activity_email_edit_clear)
    private val mViewEmailSetPassGroup: View by bindView(R.id.activity_email_set_pass)
    private val mViewEmailSetPassEdit: EditText by bindView(R.id.activity_email_set_pass_edit)
    private val mViewEmailSetPassEditAgain: EditText by bindView(R.id.activity_email_set_pass_edit_again)
    private val mViewEmailActionGroup: View by bindView(R.id.activity_email_action_group)
    private val mViewEmailAction: View by bindView(R.id.activity_email_action)
    private val mViewEmailActionText: TextView by bindView(R.id.activity_email_action_text)
    private val mViewEmailActionProgress: ProgressBar by bindView(R.id.email_loading_progress)
    private val mViewEmailActionAgain: TextView by bindView(R.id.activity_email_action_again)
    private val mViewEmailCodeGroup: View by bindView(R.id.activity_email_code_group)
    private val mViewEmailCodeEdit: UnderLineEditText by bindView(R.id.activity_email_code_edit)
    /**
     * These four views are not touched by resetEmailViews, so each step method that cares about
     * them sets their visibility itself, before or after the reset.
     */
    private val email_group_add_tv: TextView by bindView(R.id.activity_email_group_add_tv)
    private val email_group_add_v1: View by bindView(R.id.activity_email_group_add_v1)
    private val email_code_group_add_view: View by bindView(R.id.activity_email_code_group_add_view)
    private val email_not_receive: View by bindView(R.id.email_not_receive)

    // The views and the view model under the names EmailBindClickListener and EmailTextWatcher use.
    val mViewEmailActionProgress2: ProgressBar get() = mViewEmailActionProgress
    val mViewEmailActionText2: TextView get() = mViewEmailActionText
    val mViewEmailAction2: View get() = mViewEmailAction
    val mViewEmailPWEdit2: EditText get() = mViewEmailPWEdit
    val mViewEmailPWEditClear2: View get() = mViewEmailPWEditClear
    val mViewEmailEdit2: UnderLineEditText get() = mViewEmailEdit
    val mViewEmailClear2: View get() = mViewEmailClear
    val mViewEmailCodeEdit2: UnderLineEditText get() = mViewEmailCodeEdit
    val mViewEmailSetPassEdit2: EditText get() = mViewEmailSetPassEdit
    val mViewEmailSetPassEditAgain2: EditText get() = mViewEmailSetPassEditAgain
    /**
     * Read-only getter over the lazy view model, so reading it from a listener also creates the
     * view model if nothing has yet.
     */
    val viewModel: EmailBindViewModel get() = mViewModel

    /**
     * Assigned in onAttach; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var mAllState: AccountFlowState
    /**
     * Collects every Rx subscription made in onViewCreated so they can be dropped together in
     * onDestroyView.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Built directly from ServiceLocator repositories rather than through a ViewModelProvider, so
     * it lives and dies with this fragment instance.
     */
    private val mViewModel: EmailBindViewModel by lazy {
        EmailBindViewModel(
            ServiceLocator.userRepository(),
            ServiceLocator.accountRepository()
        )
    }

    /**
     * Chooses the callbacks for the requested flow before any view exists; they only run once
     * onViewCreated calls nextAction(). A missing or unknown TYPE matches no branch, so no
     * callbacks, flow or targetStep are set here and type is stored as null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mAllState = AccountFlowState()
        // The branches differ only in numbers: bind uses tasks 2 and 3 with flow 2 and targetStep
        // 4, change_email uses 0 and 1 with flow 1 and targetStep 3, change_pass uses 4 and 5 with
        // flow 11 and targetStep 4, and retrieve_pass uses 6 and 7 with flow 11 and targetStep 5.
        when (arguments?.getString(TAG_EMAIL_ACTION_TYPE)) {
            TAG_EMAIL_ACTION_TYPE_BIND -> {
                // c_2 is kotlin.Pair under an import alias, so each call hands the state a pair of
                // tasks built on this fragment, told apart only by their integer.
                mAllState.setCallbacks(
                    c_2(
                        EmailBindTask(
                            this,
                            2
                        ), EmailBindTask(this, 3)
                    )
                )
                mAllState.flow = 2
                mAllState.targetStep = 4
            }
            TAG_EMAIL_ACTION_TYPE_CHANGE_EMAIL -> {
                mAllState.setCallbacks(
                    c_2(
                        EmailBindTask(
                            this,
                            0
                        ), EmailBindTask(this, 1)
                    )
                )
                mAllState.flow = 1
                mAllState.targetStep = 3
            }
            TAG_EMAIL_ACTION_TYPE_CHANGE_PASS -> {
                mAllState.setCallbacks(
                    c_2(
                        EmailBindTask(
                            this,
                            4
                        ), EmailBindTask(this, 5)
                    )
                )
                mAllState.flow = 11
                mAllState.targetStep = 4
            }
            TAG_EMAIL_ACTION_TYPE_RETRIEVE_PASS -> {
                mAllState.setCallbacks(
                    c_2(
                        EmailBindTask(
                            this,
                            6
                        ), EmailBindTask(this, 7)
                    )
                )
                // Both password flows share flow 11; targetStep and type are what tell them apart.
                mAllState.flow = 11
                mAllState.targetStep = 5
            }
        }
        // The step methods read type to pick toolbar titles, and showSetPassStep checks it for
        // null first.
        mAllState.type = arguments?.getString(TAG_EMAIL_ACTION_TYPE)
        // Starting the request here, before the view exists, also forces the lazy view model to be
        // built.
        mViewModel.requestUserInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.email_bind_frag, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops every stream subscribed in onViewCreated, so none of them writes to views after
        // the view is gone.
        disposables.dispose()
    }

    override fun onDetach() {
        super.onDetach()
        mViewModel.b()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        // All listeners share one class and differ only by the integer they carry: 5 for toolbar
        // navigation, 0 for the action button, 1 for the password reset text, 2 for the send-again
        // text, and 3 and 4 for the two clear icons.
        mViewToolbar.setNavigationOnClickListener(EmailBindClickListener(this, 5))
        mViewEmailAction.setOnClickListener(EmailBindClickListener(this, 0))
        mViewEmailPWReset.setOnClickListener(EmailBindClickListener(this, 1))
        mViewEmailActionAgain.setOnClickListener(EmailBindClickListener(this, 2))
        mViewEmailClear.setOnClickListener(EmailBindClickListener(this, 3))
        mViewEmailPWEditClear.setOnClickListener(EmailBindClickListener(this, 4))
        // Runs the first element of the pair that nextAction() returns; it sits here, not in
        // onAttach, because the tasks are built on this fragment and its views cannot be read
        // before the view exists.
        mAllState.nextAction().first.run()

        // EMPTY_ACTION ignores completion; ON_ERROR_MISSING wraps an error in
        // OnErrorNotImplementedException and hands it to RxJavaPlugins.onError.
        val defaultAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val defaultError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING

        // Each result stream hides the loading indicator and then runs the next action of the flow
        val passCodeSubject = mViewModel.successSubject
        // The code is stored in the state before the next action runs, so that action already sees
        // the new passCode.
        val passCode = passCodeSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mViewEmailActionProgress.visibility = View.GONE }
            .doOnNext { mAllState.passCode = it.toString() }
            .doOnNext { mAllState.nextAction().first.run() }.subscribe({ }, defaultError, defaultAction)
        disposables.add(passCode)

        val bindEmailCodeSubject = mViewModel.loadingSubject
        // Same shape as the stream above, except that errors here go to an empty handler instead
        // of defaultError.
        val bindEmailCode = bindEmailCodeSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mViewEmailActionProgress.visibility = View.GONE }
            .doOnNext { mAllState.nextAction().first.run() }.subscribe({ }, { }, defaultAction)
        disposables.add(bindEmailCode)

        val setPassSubject = mViewModel.timerSubject
        // Same shape: hide the progress bar, then run the next action; observeOn keeps the view
        // writes on the main thread.
        val setPass = setPassSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mViewEmailActionProgress.visibility = View.GONE }
            .doOnNext { mAllState.nextAction().first.run() }.subscribe({ }, defaultError, defaultAction)
        disposables.add(setPass)

        val checkBindEmailSubject = mViewModel.errorSubject
        val checkBindEmail = checkBindEmailSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mViewEmailActionProgress.visibility = View.GONE }
            .doOnNext { mAllState.nextAction().first.run() }.subscribe({ }, defaultError, defaultAction)
        disposables.add(checkBindEmail)

        val checkChangePassSubject = mViewModel.codeSentSubject
        val checkChangePass = checkChangePassSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mViewEmailActionProgress.visibility = View.GONE }
            .doOnNext { mAllState.nextAction().first.run() }.subscribe({ }, defaultError, defaultAction)
        disposables.add(checkChangePass)

        val codeAgainSubject = mViewModel.toastSubject
        val codeAgain = codeAgainSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Puts the button back to its next-step label, then recomputes enabled and
                // background from the code field.
                mViewEmailActionText.setText(getString(R.string.email_step_next))
                mViewEmailActionProgress.visibility = View.GONE
                mViewEmailCodeEdit.text!!.length
                mViewEmailAction.isEnabled = mViewEmailCodeEdit.text!!.run { this.isNotEmpty() }
                // Background uses the selected style only at six or more characters: "123" leaves
                // the button enabled but with bg_email_action, while "123456" gives
                // bg_email_action_chose; empty text disables it and uses bg_email_action.
                mViewEmailAction.setBackgroundResource(if (mViewEmailCodeEdit.text!!.run { this.isEmpty() }) R.drawable.bg_email_action else if (mViewEmailCodeEdit.text!!.length >= 6) R.drawable.bg_email_action_chose else R.drawable.bg_email_action)
            }.subscribe({ }, defaultError, defaultAction)
        disposables.add(codeAgain)

        // Every value hides the progress bar and restores the button label for steps 1 and 2, then
        // goes to y_2.m with requireContext(), which throws IllegalStateException if the fragment
        // is detached when a value arrives.
        val message = mViewModel.observeState().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                    mViewEmailActionProgress.visibility = View.GONE
                    // Other steps keep their current label, such as the confirm label set by
                    // showSetPassStep.
                    when (mAllState.step) {
                        1 -> {
                            mViewEmailActionText.setText(getString(R.string.email_step_next))
                        }
                        2 -> {
                            mViewEmailActionText.setText(getString(R.string.email_action_send_code))
                            mViewEmailActionProgress.visibility = View.GONE
                        }
                    }
                }
            .doOnNext { y_2.m(requireContext(), it) }.subscribe({ }, defaultError, defaultAction)
        disposables.add(message)

        // Text watchers only react while their input group is shown
        val textChanges = RxTextView.textChanges(mViewEmailEdit).filter { mViewEmailGroup.visibility == View.VISIBLE }
            .doOnNext { sequence ->
                if (sequence.length > 0) {
                    // RxTextView.textChanges emits the current text on subscribe, so this runs
                    // once right away if the email group is visible; any non-empty text, even one
                    // space, enables the button with the selected background.
                    mViewEmailClear.visibility = View.VISIBLE
                    mViewEmailAction.isEnabled = true
                    mViewEmailAction.setBackgroundResource(R.drawable.bg_email_action_chose)
                } else {
                    // Clearing the field hides its clear icon and disables the shared action
                    // button.
                    mViewEmailClear.visibility = View.GONE
                    mViewEmailAction.isEnabled = false
                    mViewEmailAction.setBackgroundResource(R.drawable.bg_email_action)
                }
            }.subscribe()
        disposables.add(textChanges)

        val setPwChangesAgain = RxTextView.textChanges(mViewEmailSetPassEditAgain).filter { mViewEmailSetPassGroup.visibility == View.VISIBLE }
            .doOnNext { sequence ->
                if (sequence.length > 0 && mViewEmailSetPassEdit.text.toString().trim().isNotEmpty()) {
                    // Only edits to the confirmation field re-evaluate this, reading the first
                    // field as it stands, trimmed: first "  " and second "a" leaves the button
                    // disabled, first "x" and second "a" enables it.
                    mViewEmailAction.isEnabled = true
                    mViewEmailAction.setBackgroundResource(R.drawable.bg_email_action_chose)
                } else {
                    mViewEmailAction.isEnabled = false
                    mViewEmailAction.setBackgroundResource(R.drawable.bg_email_action)
                }
            }.subscribe()
        disposables.add(setPwChangesAgain)

        val textPwChanges = RxTextView.textChanges(mViewEmailPWEdit).filter { mViewEmailPWGroup.visibility == View.VISIBLE }
            .doOnNext { sequence ->
                if (sequence.length > 0) {
                    // Same rule as the email field, but for the password field and its own clear
                    // icon, and only while the password group is shown.
                    mViewEmailPWEditClear.visibility = View.VISIBLE
                    mViewEmailAction.isEnabled = true
                    mViewEmailAction.setBackgroundResource(R.drawable.bg_email_action_chose)
                } else {
                    mViewEmailPWEditClear.visibility = View.GONE
                    mViewEmailAction.isEnabled = false
                    mViewEmailAction.setBackgroundResource(R.drawable.bg_email_action)
                }
            }.subscribe()
        disposables.add(textPwChanges)

        // The code field gets a plain TextWatcher built on this fragment rather than an Rx stream,
        // so it has no visibility filter here and is not in disposables.
        mViewEmailCodeEdit.addTextChangedListener(EmailTextWatcher(this, 0))
        // Reports the view creation to the analytics helper after all wiring is done.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each of these lifecycle overrides only calls super and then forwards the same event to
        // FragmentTrackHelper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * Baseline for every step method: hides the seven groups and the email clear icon and leaves
     * the button enabled with the unselected background, which each step then overrides from its
     * own field.
     */
    fun resetEmailViews() {
        mViewEmailTextGroup.visibility = View.GONE
        mViewEmailImgGroup.visibility = View.GONE
        mViewEmailPWGroup.visibility = View.GONE
        mViewEmailGroup.visibility = View.GONE
        mViewEmailSetPassGroup.visibility = View.GONE
        mViewEmailActionGroup.visibility = View.GONE
        mViewEmailCodeGroup.visibility = View.GONE
        mViewEmailClear.visibility = View.GONE

        mViewEmailAction.isEnabled = true
        mViewEmailAction.setBackgroundResource(R.drawable.bg_email_action)
    }

    /**
     * Code-entry step for the password flows: sets step 11 and installs tasks 12 and 13.
     */
    fun showChangeCodeStep() {
        resetEmailViews()
        mViewEmailImgGroup.visibility = View.VISIBLE
        mViewEmailImgText.visibility = View.VISIBLE
        mViewEmailCodeGroup.visibility = View.VISIBLE
        mViewEmailActionAgain.visibility = View.VISIBLE
        mViewEmailActionGroup.visibility = View.VISIBLE
        mViewEmailActionProgress.visibility = View.GONE
        mViewEmailTextGroup.visibility = View.GONE
        mViewEmailCodeEdit.requestFocus()
        // text!! throws if the field's text is null; the button is enabled only when a code is
        // already typed, say when returning to this step.
        mViewEmailAction.isEnabled = mViewEmailCodeEdit.text!!.isNotEmpty()
        mViewEmailAction.setBackgroundResource(if (mViewEmailCodeEdit.text!!.isEmpty()) R.drawable.bg_email_action else R.drawable.bg_email_action_chose)
        email_group_add_tv.visibility = View.GONE

        when (mAllState.type) {
            TAG_EMAIL_ACTION_TYPE_RETRIEVE_PASS -> {
                mViewToolbar.setTitle(getString(R.string.email_retrieve_pass))
            }
            TAG_EMAIL_ACTION_TYPE_CHANGE_PASS -> {
                mViewToolbar.setTitle(getString(R.string.email_change_pass))
            }
        }
        // A code is requested only when the state has no email yet: a TYPE_EMAIL argument is
        // stored and used with sendRetrievePassCode, otherwise the email from bindCodeSubject's
        // current value, if any, is stored and sendChangePassCode is called.
        if (mAllState.email.isEmpty()) {
            arguments?.getString(TAG_EMAIL_ACTION_TYPE_EMAIL)?.let {
                mAllState.email = it
                mViewModel.sendRetrievePassCode(mAllState.email)
            } ?: mViewModel.run {
                bindCodeSubject.value?.email?.let { mAllState.email = it }
                sendChangePassCode(mAllState.email)
            }
        }
        // Formatted after the lookup above, so the hint shows the email just resolved.
        mViewEmailImgText.text = String.format(getString(R.string.email_change_pass_to_check_code_hint), mAllState.email)
        mViewEmailActionText.text = getString(R.string.email_step_next)
        // Step 11 is outside the 1 and 2 that the message stream checks, so messages on this step
        // leave the button label alone.
        mAllState.step = 11
        mAllState.setCallbacks(
                c_2(
                        EmailBindTask(
                                this,
                                12
                        ), EmailBindTask(this, 13)
                )
        )
    }

    /**
     * Email-entry step: sets step 2, which the message stream maps to the send-code label, and
     * installs tasks 10 and 11.
     */
    fun showSendingCodeStep() {
        resetEmailViews()
        email_code_group_add_view.visibility = View.GONE
        email_not_receive.visibility = View.GONE
        email_group_add_tv.visibility = View.VISIBLE
        email_group_add_v1.visibility = View.VISIBLE
        mViewEmailTextGroup.visibility = View.GONE
        mViewEmailImgGroup.visibility = View.GONE
        mViewEmailGroup.visibility = View.VISIBLE
        mViewEmailActionGroup.visibility = View.VISIBLE
        mViewEmailActionText.visibility = View.VISIBLE
        mViewEmailActionProgress.visibility = View.GONE
        mViewEmailImgText.visibility = View.GONE
        mViewEmailActionAgain.visibility = View.GONE
        mViewEmailEdit.requestFocus()
        // toString() on the Editable avoids the !! used for the code field; a field kept from an
        // earlier visit enables the button at once.
        mViewEmailAction.isEnabled = mViewEmailEdit.text.toString().isNotEmpty()
        mViewEmailAction.setBackgroundResource(if (mViewEmailEdit.text.toString().isEmpty()) R.drawable.bg_email_action else R.drawable.bg_email_action_chose)
        mViewEmailAction.visibility = View.VISIBLE
        mViewEmailActionText.text = getString(R.string.email_step_be_sending)
        // Only retrieve_pass and bind set a title here; other types keep whatever title the
        // toolbar already shows.
        when (mAllState.type) {
            TAG_EMAIL_ACTION_TYPE_RETRIEVE_PASS -> {
                mViewToolbar.setTitle(getString(R.string.email_retrieve_pass))
            }
            TAG_EMAIL_ACTION_TYPE_BIND -> {
                mViewToolbar.setTitle(getString(R.string.user_email_bind))
            }
        }
        mAllState.step = 2
        mAllState.setCallbacks(
                c_2(
                        EmailBindTask(
                                this,
                                10
                        ), EmailBindTask(this, 11)
                )
        )
    }

    /**
     * Password-entry step: sets step 1 and installs tasks 8 and 9, and always uses the
     * change-email title.
     */
    fun showChangeEmailStep() {
        resetEmailViews()
        mViewEmailPWGroup.visibility = View.VISIBLE
        mViewEmailImgGroup.visibility = View.VISIBLE
        mViewEmailActionGroup.visibility = View.VISIBLE
        mViewEmailActionText.visibility = View.VISIBLE
        mViewEmailAction.visibility = View.VISIBLE
        mViewEmailActionProgress.visibility = View.GONE
        mViewEmailImgText.visibility = View.GONE
        email_group_add_tv.visibility = View.GONE
        mViewEmailTextGroup.visibility = View.GONE
        mViewEmailImgGroup.visibility = View.GONE
        mViewEmailPWEdit.requestFocus()
        // The button starts enabled only if the password field already holds text; later edits go
        // through the password text stream.
        mViewEmailAction.isEnabled = mViewEmailPWEdit.text.toString().isNotEmpty()
        mViewEmailAction.setBackgroundResource(if (mViewEmailPWEdit.text.toString().isEmpty()) R.drawable.bg_email_action else R.drawable.bg_email_action_chose)
        mViewToolbar.setTitle(getString(R.string.email_change_title))
        mViewEmailActionText.text = getString(R.string.email_step_next)
        mAllState.step = 1
        mAllState.setCallbacks(
                c_2(
                        EmailBindTask(
                                this,
                                8
                        ), EmailBindTask(this, 9)
                )
        )
    }

    /**
     * Code-entry step for the email flows: sets step 3 and installs tasks 14 and 15; the four
     * extra views are set before the reset, which leaves them untouched.
     */
    fun showInputCodeStep() {
        email_group_add_tv.visibility = View.GONE
        email_group_add_v1.visibility = View.GONE
        email_code_group_add_view.visibility = View.VISIBLE
        email_not_receive.visibility = View.VISIBLE
        resetEmailViews()
        mViewEmailTextGroup.visibility = View.VISIBLE
        mViewEmailActionGroup.visibility = View.VISIBLE
        mViewEmailCodeGroup.visibility = View.VISIBLE
        mViewEmailSubText.visibility = View.VISIBLE
        mViewEmailActionAgain.visibility = View.VISIBLE
        mViewEmailActionText.visibility = View.VISIBLE
        mViewEmailAction.visibility = View.VISIBLE
        mViewEmailActionProgress.visibility = View.GONE
        mViewEmailImgText.visibility = View.GONE
        mViewEmailText.visibility = View.GONE
        mViewEmailCodeEdit.requestFocus()
        mViewEmailAction.isEnabled = mViewEmailCodeEdit.text!!.isNotEmpty()
        mViewEmailAction.setBackgroundResource(if (mViewEmailCodeEdit.text!!.isEmpty()) R.drawable.bg_email_action else R.drawable.bg_email_action_chose)
        mViewToolbar.setTitle(getString(R.string.email_input_code_title))
        // Shows the address held in the state, so the email must be stored there before this step
        // is shown.
        mViewEmailSubText.text = String.format(getString(R.string.email_to_check_code_hint), mAllState.email)
        mViewEmailActionText.text = getString(R.string.email_step_next)

        mAllState.step = 3
        mAllState.setCallbacks(
                c_2(
                        EmailBindTask(
                                this,
                                14
                        ), EmailBindTask(this, 15)
                )
        )
    }

    /**
     * New-password step: sets step 4 and installs tasks 16 and 17.
     */
    fun showSetPassStep() {
        email_code_group_add_view.visibility = View.GONE
        email_not_receive.visibility = View.GONE
        resetEmailViews()
        mViewEmailTextGroup.visibility = View.VISIBLE
        mViewEmailSetPassGroup.visibility = View.VISIBLE
        mViewEmailActionGroup.visibility = View.VISIBLE
        mViewEmailSubText.visibility = View.VISIBLE
        mViewEmailActionText.visibility = View.VISIBLE
        mViewEmailAction.visibility = View.VISIBLE
        mViewEmailActionProgress.visibility = View.GONE
        mViewEmailActionAgain.visibility = View.GONE
        mViewEmailText.visibility = View.GONE
        mViewEmailSetPassEdit.requestFocus()
        // The initial enabled state looks only at the first field, while the stream above requires
        // both fields once the confirmation field changes.
        mViewEmailAction.isEnabled = mViewEmailSetPassEdit.text.toString().isNotEmpty()
        mViewEmailAction.setBackgroundResource(if (mViewEmailSetPassEdit.text.toString().isEmpty()) R.drawable.bg_email_action else R.drawable.bg_email_action_chose)
        // A null type keeps the current title; bind gets the set-up title and every other type
        // gets the change-password title.
        if (mAllState.type != null) {
            when (mAllState.type) {
                TAG_EMAIL_ACTION_TYPE_BIND -> {
                    mViewToolbar.setTitle(getString(R.string.email_setup_pass))
                }
                else -> {
                    mViewToolbar.setTitle(getString(R.string.email_change_pass_title))
                }
            }
        }

        mViewEmailSubText.text = getString(R.string.email_setup_pass_hint)
        mViewEmailActionText.text = getString(R.string.confirm)

        mAllState.step = 4
        mAllState.setCallbacks(
                c_2(
                        EmailBindTask(
                                this,
                                16
                        ), EmailBindTask(this, 17)
                )
        )
    }

    companion object {
        /**
         * Argument key read in onAttach; its value must be one of the four flow constants below to
         * pick a branch.
         */
        const val TAG_EMAIL_ACTION_TYPE = "TYPE"
        const val TAG_EMAIL_ACTION_TYPE_CHANGE_EMAIL = "change_email"           // 更换邮箱流程
        const val TAG_EMAIL_ACTION_TYPE_CHANGE_PASS = "change_pass"             // 有密码修改
        const val TAG_EMAIL_ACTION_TYPE_BIND = "bind_email"                     // 无密码修改
        const val TAG_EMAIL_ACTION_TYPE_RETRIEVE_PASS = "retrieve_pass"         // 忘记密码
        /**
         * Read only in showChangeCodeStep, and only while the state holds no email yet.
         */
        const val TAG_EMAIL_ACTION_TYPE_EMAIL = "TYPE_EMAIL"                    // 具体邮箱
    }

}
