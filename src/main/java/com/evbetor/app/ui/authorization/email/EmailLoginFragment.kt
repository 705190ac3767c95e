/*
 * Runs e-mail sign-in and registration as four screens in one layout: address entry (step 1),
 * password login (step 2), e-mail code (step 3) and nickname plus password (step 4). Each show
 * method hides everything through resetViews, reveals its own groups, records the step and
 * installs a pair of runnables in the shared AccountFlowState. The one action button decides what
 * to send to the view model by which group is visible. The view model's result streams then run
 * the second runnable of the current pair, which opens the next screen or finishes the activity.
 * emailRegistered, set from the address check, picks the branch at steps 1 and 3.
 */
package com.evbetor.app.ui.authorization.email

import android.content.Context
import android.os.Bundle
import com.jakewharton.rxbinding2.widget.RxTextView
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.evbetor.app.util.ToastUtil
import androidx.fragment.app.Fragment
import state.AccountFlowState
import app.analytics.AnalyticsHelper
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.widget.EmailCode
import com.evbetor.app.widget.UnderLineEditText
import app.data.util.ServiceLocator
import group.deny.app.analytics.SensorsAnalytics
import io.reactivex.disposables.CompositeDisposable
import kotterknife.bindView
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import com.evbetor.app.ui.authorization.SocialSignInFragment

class EmailLoginFragment : Fragment() {
    /**
     * Holds every subscription made in onViewCreated; onDestroyView clears it so handlers that
     * touch views stop with the view, and clear (unlike dispose) leaves it usable for the next
     * onViewCreated.
     */
    private val disposables = CompositeDisposable()
    /**
     * Rebuilt in each onAttach and read by every show method and click branch; touching it before
     * onAttach throws, since it is lateinit.
     */
    lateinit var mAllState: AccountFlowState
    /**
     * Built on first access, which is the requestUserInfo call in onAttach, and then kept for the
     * fragment's lifetime.
     */
    private val mViewModel by lazy {
        EmailLoginViewModel(
            ServiceLocator.getUserRepository(),
            ServiceLocator.provideAuthRepository()
        )
    }
    /**
     * Kotterknife looks each view up in the fragment's view on first access, so none of these may
     * be read before onCreateView has returned a view.
     */
    private val mViewToolbar: Toolbar by bindView(R.id.toolbar)
    private val mViewEmailTextGroup: View by bindView(R.id.frag_email_text_group)
    private val mViewEmailText: TextView by bindView(R.id.frag_email_text)
    private val mViewEmailSubText: TextView by bindView(R.id.frag_email_subtext)
    private val mViewEmailImgGroup: View by bindView(R.id.frag_email_img_group)
    private val mViewEmailImg: AppCompatImageView by bindView(R.id.frag_email_img)
    private val mViewEmailImgText: TextView by bindView(R.id.frag_email_img_text)
    private val mViewEmailPWGroup: View by bindView(R.id.frag_email_pw_group)
    private val mViewEmailPWEdit: UnderLineEditText by bindView(R.id.frag_email_pw_edit)
    private val mViewEmailPWReset: TextView by bindView(R.id.frag_email_pw_reset)

    private val mViewEmailPWEditClear: View by bindView(R.id.frag_pw_edit_clear)

    private val mViewEmailGroup: View by bindView(R.id.frag_email_group)

    private val mViewEmailEdit: UnderLineEditText by bindView(R.id.frag_email_edit)
    private val mViewEmailClear: View by bindView(R.id.frag_email_edit_clear)

    private val mViewEmailSetPassGroup: View by bindView(R.id.frag_email_set_pass)
    private val mViewEmailSetNickEdit: UnderLineEditText by bindView(R.id.frag_email_set_nick_edit)
    private val mViewEmailSetPassEdit: UnderLineEditText by bindView(R.id.frag_email_set_pass_edit)
    private val mViewEmailSetPassEditIndicator: AppCompatImageView by bindView(R.id.frag_email_set_pass_edit_visible_indicator)

    private val mViewEmailActionGroup: View by bindView(R.id.frag_email_action_group)

    private val mViewEmailAction: View by bindView(R.id.frag_email_action)
    private val mViewEmailActionText: TextView by bindView(R.id.frag_email_action_text)
    private val mViewEmailActionProgress: ProgressBar by bindView(R.id.email_loading_progress)
    private val mViewEmailActionAgain: TextView by bindView(R.id.frag_email_action_again)
    private val mViewEmailCodeGroup: View by bindView(R.id.frag_email_code_group)
    private val mViewEmailCodeEdit: EmailCode by bindView(R.id.frag_email_code_edit)

    /** The action button and its progress, which the code box (EmailCode) enables and reads. */
    val actionView: View get() = mViewEmailAction
    val statusView: View get() = mViewEmailActionProgress

    /**
     * Copied from the address check result; at step 1 it picks password login or the code screen,
     * and at step 3 it picks code login or the register-code check.
     */
    var emailRegistered: Boolean = false
    var emailVerified: Boolean = false

    /**
     * Every show method calls this first, so only one screen's group is visible at a time; the
     * action click handler relies on that when it tests visibility. It also re-enables the button,
     * so each screen must set its own enabled state afterwards.
     */
    fun resetViews() {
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
     * Step 3, the code screen. Each call asks for a new code for mAllState.email, so "again",
     * password reset and the step 4 back runnable all resend it.
     */
    fun showEmailLogin() {
        resetViews()

        mViewEmailTextGroup.visibility = View.VISIBLE
        mViewEmailActionGroup.visibility = View.VISIBLE
        mViewEmailCodeGroup.visibility = View.VISIBLE
        mViewEmailSubText.visibility = View.VISIBLE
        mViewEmailActionAgain.visibility = View.VISIBLE
        mViewEmailActionText.visibility = View.VISIBLE
        mViewEmailAction.visibility = View.VISIBLE
        mViewEmailActionProgress.visibility = View.GONE
        mViewEmailImgText.visibility = View.GONE

        mViewEmailText.visibility = View.VISIBLE
        mViewEmailCodeEdit.requestFocus()
        //show keyboard
        val code = mViewEmailCodeEdit
        // The keyboard is shown 200 ms after the focus request, and only when the code box has an
        // input method manager.
        if (code.inputMethodManager != null) {
            code.codeInput.postDelayed({ code.inputMethodManager.showSoftInput(code.codeInput, 0) }, 200L)
        }

        // The button starts enabled only if the code box already holds text; an empty box gives a
        // disabled button with the "not allow" background.
        mViewEmailAction.isEnabled = mViewEmailCodeEdit.emailCode.isNotEmpty()
        mViewEmailAction.setBackgroundResource(if (mViewEmailCodeEdit.emailCode.isEmpty()) R.drawable.bg_email_action_not_allow else R.drawable.bg_email_action)

        mViewToolbar.title = getString(R.string.email_step_input_code)

        mViewEmailText.text = getString(R.string.email_unregister)
        // String.format puts the stored address into the hint's placeholder.
        mViewEmailSubText.text = String.format(getString(R.string.email_to_check_code_hint), mAllState.email)
        mViewEmailActionText.text = getString(R.string.email_step_next)
        // The reply comes on registerCodeSubject, whose handler sets the button state again from
        // the code box.
        mViewModel.sendRegisterCode(mAllState.email)
        mAllState.step = 3
        mAllState.withCallbacks(Pair(Runnable {
            showEmailLoginWithoutCode()
        }, Runnable {
            // emailRegistered is read when the runnable runs, not when it is installed, so it
            // reflects the latest address check.
            if (emailRegistered) finishSignedIn() else showSetPassword()
        }))
    }

    /**
     * Step 1: the user enters an address, and the click handler checks it or goes straight to the
     * code screen.
     */
    private fun showEmailLoginWithoutCode() {
        resetViews()
        mViewEmailGroup.visibility = View.VISIBLE
        mViewEmailImgGroup.visibility = View.VISIBLE
        mViewEmailActionGroup.visibility = View.VISIBLE
        mViewEmailImg.visibility = View.VISIBLE
        mViewEmailActionText.visibility = View.VISIBLE
        mViewEmailAction.visibility = View.VISIBLE
        mViewEmailActionProgress.visibility = View.GONE
        mViewEmailImgText.visibility = View.GONE
        mViewEmailActionAgain.visibility = View.GONE


        mViewEmailEdit.requestFocus()

        // This sets the first state, and the textChanges subscription on mViewEmailEdit keeps it
        // in step while this group stays visible.
        mViewEmailAction.isEnabled = mViewEmailEdit.text.toString().isNotEmpty()
        mViewEmailAction.setBackgroundResource(if (mViewEmailEdit.text.toString().isEmpty()) R.drawable.bg_email_action_not_allow else R.drawable.bg_email_action)


        mViewToolbar.title = getString(R.string.email_login_title)
        mViewEmailImg.setImageResource(R.drawable.img_email)
        mViewEmailActionText.text = getString(R.string.email_step_next)
        mAllState.step = 1
        // After the existence check: a registered e-mail signs in with its password, a new one
        // gets a code to register with.
        mAllState.withCallbacks(Pair(Runnable {
            showPasswordLogin()
        }, Runnable {
            if (emailRegistered) showPasswordLogin() else showEmailLogin()
        }))
    }


    /**
     * Step 2: password for the stored address. The second runnable is run by loginSubject on
     * success, and the first runnable does nothing.
     */
    fun showPasswordLogin() {
        resetViews()
        mViewEmailPWGroup.visibility = View.VISIBLE
        mViewEmailImgGroup.visibility = View.VISIBLE
        mViewEmailActionGroup.visibility = View.VISIBLE
        mViewEmailImg.visibility = View.VISIBLE
        mViewEmailActionText.visibility = View.VISIBLE
        mViewEmailAction.visibility = View.VISIBLE
        mViewEmailActionProgress.visibility = View.GONE
        mViewEmailImgText.visibility = View.VISIBLE
        mViewEmailActionAgain.visibility = View.GONE


        mViewEmailPWEdit.requestFocus()
        // Like step 1, the password field's textChanges subscription updates this state after the
        // first edit.
        mViewEmailAction.isEnabled = mViewEmailPWEdit.text.toString().isNotEmpty()
        mViewEmailAction.setBackgroundResource(if (mViewEmailPWEdit.text.toString().isEmpty()) R.drawable.bg_email_action_not_allow else R.drawable.bg_email_action)

        mViewToolbar.title = getString(R.string.email_login_title)
        mViewEmailImg.setImageResource(R.drawable.img_email)
        mViewEmailActionText.text = getString(R.string.login)
        // The stored address is shown under the image so the user sees which account the password
        // is for.
        mViewEmailImgText.text = String.format(getString(R.string.email_login_format), mAllState.email)
        mAllState.step = 2
        mAllState.withCallbacks(Pair(Runnable {

        }, Runnable {
            finishSignedIn()
        }))

    }


    /**
     * Registration step (step 4): nickname and password for the e-mail whose code was checked.
     * Registering signs the new account in and closes the sign-in screens.
     */
    private fun showSetPassword() {
        resetViews()
        mViewEmailSetPassGroup.visibility = View.VISIBLE
        mViewEmailActionGroup.visibility = View.VISIBLE
        mViewEmailActionText.visibility = View.VISIBLE
        mViewEmailAction.visibility = View.VISIBLE
        mViewEmailActionProgress.visibility = View.GONE
        mViewEmailActionAgain.visibility = View.GONE
        // Nothing here sets the button state, so it stays enabled from resetViews until the
        // nickname text changes; the click handler then catches empty fields.
        mViewEmailSetNickEdit.requestFocus()
        mViewToolbar.title = getString(R.string.email_setup_pass)
        mViewEmailActionText.text = getString(R.string.email_finish_register)
        // The second runnable runs from registerSubject after a successful registration.
        mAllState.step = 4
        mAllState.withCallbacks(Pair(Runnable {
            showEmailLogin()
        }, Runnable {
            finishSignedIn()
        }))
    }

    /** Closes this screen and, through the success event, the sign-in screen under it. */
    private fun finishSignedIn() {
        // The success event is a single shared constant, so any subscriber gets the same object
        // whichever screen signed in.
        requireActivity().finish()
        EventBus.getDefault().post(SocialSignInFragment.LoginSuccessEvent.EVENT)
    }

    /**
     * Each attach starts a new flow state, so steps, code and password from an earlier attach are
     * not kept. A missing "email" argument stores an empty address.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mAllState = AccountFlowState()
        // The user info arrives on userInfoSubject, and the login success handler reads its latest
        // value for the analytics user id.
        mViewModel.requestUserInfo()
        arguments?.let { mAllState.updateEmail(it.getString("email", "")) }
        // The key picks the callback pair whose second runnable onViewCreated runs to show the
        // first screen. "login_with_email" (an address given by the caller) opens password login
        // and "login_no_email" opens email entry. Any other key leaves the callbacks as
        // AccountFlowState sets them.
        when (arguments?.getString("key")) {
            "login_with_email" -> {
                mAllState.withCallbacks(Pair(Runnable { showEmailLoginWithoutCode() }, Runnable { showPasswordLogin() }))
                mAllState.flowType = 2
                mAllState.subStep = 2
            }
            "login_no_email" -> {
                mAllState.withCallbacks(Pair(Runnable { showEmailLogin() }, Runnable { showEmailLoginWithoutCode() }))
                mAllState.flowType = 1
                mAllState.subStep = 4
            }
        }
        // The key is stored even when it matched neither case or was absent, in which case null is
        // stored.
        mAllState.key = arguments?.getString("key")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.email_login_frag, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view subscriptions end here; the view model lives on until onDetach.
        disposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        mViewModel.b()
    }


    /**
     * Wires the listeners and the view model streams, then shows the first screen. The last line
     * runs the callback set in onAttach after the subscriptions exist, so a result from the first
     * screen's request finds its handler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        mViewToolbar.setNavigationOnClickListener {
            // Back goes through the activity's own back handling rather than moving between steps
            // in this fragment.
            activity?.onBackPressed()
        }
        // The branches are tested in order code, address, password, set-password; resetViews keeps
        // only one group visible, so at most one branch runs per click.
        mViewEmailAction.setOnClickListener {
            if (mViewEmailCodeGroup.visibility == View.VISIBLE) {
                // A known address signs in with the code alone. The password and nickname are
                // blanked so nothing from an earlier screen is sent with it.
                if (emailRegistered) {
                    mAllState.password = ""
                    mAllState.nickname = ""
                    mAllState.code = mViewEmailCodeEdit.emailCode
                    mViewModel.emailLogin(mAllState.email, mAllState.password, mAllState.code)
                    mViewEmailActionProgress.visibility = View.VISIBLE
                } else {
                    // An unknown address only has its code checked here; the nickname and password
                    // are asked for at step 4.
                    mAllState.code = mViewEmailCodeEdit.emailCode
                    mViewModel.checkRegisterCode(mAllState.email, mAllState.code)
                    mViewEmailActionProgress.visibility = View.VISIBLE
                }
            } else if (mViewEmailGroup.visibility == View.VISIBLE) {
                // Changing the address drops any password typed for the previous one.
                mAllState.clearPassword()
                if (TextUtils.isEmpty(mViewEmailEdit.text.toString()) || TextUtils.equals(
                        mViewEmailEdit.text.toString(),
                        mAllState.email
                    )
                ) {
                    mViewToolbar.title = getString(R.string.email_step_input_code)
                    showEmailLogin()
                } else {
                    // The whole text must match the platform address pattern; "user@" fails, shows
                    // a toast and sends no request.
                    if (Patterns.EMAIL_ADDRESS.matcher(mViewEmailEdit.text.toString()).matches()) {
                        mViewEmailActionProgress.visibility = View.VISIBLE
                        // The address is stored before the check, so the screen opened by the
                        // result already shows and uses the new address.
                        mAllState.updateEmail(mViewEmailEdit.text.toString())
                        mViewModel.checkEmail(mViewEmailEdit.text.toString())
                    } else {
                        ToastUtil.show(requireContext(), getString(R.string.invalid_email))
                    }
                }
            } else if (mViewEmailPWGroup.visibility == View.VISIBLE) {
                // The password is trimmed, so leading or trailing spaces typed by the user are
                // never sent.
                mAllState.password = mViewEmailPWEdit.text.toString().trim()
                mViewEmailActionProgress.visibility = View.VISIBLE
                mViewModel.emailLogin(mAllState.email, mAllState.password)
            } else if (mViewEmailSetPassGroup.visibility == View.VISIBLE) {
                // Both fields are trimmed before the checks, so input made only of spaces counts
                // as empty.
                mAllState.password = mViewEmailSetPassEdit.text.toString().trim()
                mAllState.nickname = mViewEmailSetNickEdit.text.toString().trim()
                // The nickname is tested first, so with both fields empty only the nickname toast
                // appears. Returning early leaves the progress hidden and sends nothing.
                if (TextUtils.isEmpty(mAllState.nickname)) {
                    ToastUtil.show(requireContext(), getString(R.string.email_nickname_error))
                    return@setOnClickListener
                } else if (TextUtils.isEmpty(mAllState.password)) {
                    ToastUtil.show(requireContext(), getString(R.string.email_pass_error))
                    return@setOnClickListener
                }
                mViewEmailActionProgress.visibility = View.VISIBLE
                mViewModel.registerEmail(mAllState.email, mAllState.password, mAllState.nickname)
            }
        }

        // Flips between hidden and plain text and swaps the eye icon. Any other transformation,
        // including none, matches neither branch and nothing changes.
        mViewEmailSetPassEditIndicator.setOnClickListener {
            when (mViewEmailSetPassEdit.transformationMethod) {
                is PasswordTransformationMethod -> {
                    mViewEmailSetPassEdit.transformationMethod = SingleLineTransformationMethod.getInstance()
                    mViewEmailSetPassEditIndicator.setImageResource(R.drawable.outline_remove_red_eye_24)
                }
                is SingleLineTransformationMethod -> {
                    mViewEmailSetPassEdit.transformationMethod = PasswordTransformationMethod.getInstance()
                    mViewEmailSetPassEditIndicator.setImageResource(R.drawable.outline_visibility_off_24)
                }
            }
        }

        // Forgotten password goes to the code screen, which sends a new code; a registered address
        // then signs in with that code.
        mViewEmailPWReset.setOnClickListener {
            mAllState.clearPassword()
            showEmailLogin()
        }
        // The safe call skips clearing when the field has no editable text.
        mViewEmailClear.setOnClickListener { mViewEmailEdit.getText()?.clear() }
        // Reopening the code screen resends the code and resets the screen.
        mViewEmailActionAgain.setOnClickListener { showEmailLogin() }
        mViewEmailPWEditClear.setOnClickListener {
            mViewEmailPWEdit.getText()?.clear()
        }

        // emailRegistered is set before the callback runs, because the step 1 runnable reads it to
        // choose between password login and the code screen.
        disposables.add(
            mViewModel.emailCheckSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    emailRegistered = it.exists
                    mAllState.callbacks().second.run()
                    mViewEmailActionProgress.visibility = View.GONE
                }
                .subscribe({
                }, { })
        )
        disposables.add(
            mViewModel.loginSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // On success the step's second runnable runs first; at steps 2 and 3 that
                    // finishes the activity. Analytics, the user broadcast and the toast follow.
                    if (it) {
                        mAllState.callbacks().second.run()
                        AnalyticsHelper.logRegistrationComplete()
                        // If no user info has arrived yet, the value is null and only the login
                        // event without a user id is sent.
                        mViewModel.userInfoSubject.value?.let {
                            SensorsAnalytics.loginByUserId(it.id)
                        }
                        SensorsAnalytics.trackLogin("email", null, true)
                        CommonUtils.sendUserBroadcasts(requireContext())
                        ToastUtil.show(requireContext(), getString(R.string.email_login_success))
                    } else {
                        ToastUtil.show(requireContext(), getString(R.string.email_login_failed))
                    }
                    mViewEmailActionProgress.visibility = View.GONE
                }
                .subscribe()
        )
        // Every emission moves the flow on through the current second runnable, whatever its
        // value.
        disposables.add(
            mViewModel.bindSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    mAllState.callbacks().second.run()
                    mViewEmailActionProgress.visibility = View.GONE
                }
                .subscribe()
        )
        disposables.add(
            mViewModel.registerSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Unlike login, the broadcast and toast come before the callback, which at
                    // step 4 finishes the activity.
                    if (it) {
                        CommonUtils.sendUserBroadcasts(requireContext())
                        ToastUtil.show(requireContext(), getString(R.string.email_register_and_login_success))
                        mAllState.callbacks().second.run()
                    } else {
                        ToastUtil.show(requireContext(), getString(R.string.email_register_failed))
                    }
                    mViewEmailActionProgress.visibility = View.GONE
                }
                .subscribe()
        )
        disposables.add(
            mViewModel.registerCodeSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Every reply, whatever its value, resets the label and recomputes the button
                    // from the code box: an empty box gives a disabled button.
                    mViewEmailActionText.text = getString(R.string.email_step_next)
                    mViewEmailActionProgress.visibility = View.GONE
                    mViewEmailAction.isEnabled = mViewEmailCodeEdit.emailCode.isNotEmpty()
                    mViewEmailAction.setBackgroundResource(if (mViewEmailCodeEdit.emailCode.isNotEmpty()) R.drawable.bg_email_action else R.drawable.bg_email_action_not_allow)
                }
                .subscribe {
                }
        )

        disposables.add(
            mViewModel.userInfoSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        )

        // The progress is hidden in doOnNext before the message is shown as a toast, so every
        // error also ends the loading state.
        disposables.add(
            mViewModel.errorSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { _ ->
                    mViewEmailActionProgress.visibility = View.GONE
                }.subscribe {
                    ToastUtil.show(requireContext(), it)
                }
        )
        // textChanges emits the current text on subscribe and on each edit. The visibility filter
        // stops this hidden field from changing the shared button while another screen is showing.
        disposables.add(
            RxTextView.textChanges(mViewEmailEdit)
                .filter { mViewEmailGroup.visibility == View.VISIBLE }
                .doOnNext {
                    // For example, typing "a" enables the button and shows the clear icon, and
                    // deleting it disables the button and hides the icon again.
                    if (it.isNotEmpty()) {
                        mViewEmailClear.visibility = View.VISIBLE
                        mViewEmailAction.isEnabled = true
                        mViewEmailAction.setBackgroundResource(R.drawable.bg_email_action)
                    } else {
                        mViewEmailClear.visibility = View.GONE
                        mViewEmailAction.isEnabled = false
                        mViewEmailAction.setBackgroundResource(R.drawable.bg_email_action_not_allow)
                    }

                }
                .subscribe()
        )
        // Same rule as the address field, applied to the password field and its clear icon while
        // the password group is visible.
        disposables.add(
            RxTextView.textChanges(mViewEmailPWEdit)
                .filter { mViewEmailPWGroup.visibility == View.VISIBLE }
                .doOnNext {
                    if (it.isNotEmpty()) {
                        mViewEmailPWEditClear.visibility = View.VISIBLE
                        mViewEmailAction.isEnabled = true
                        mViewEmailAction.setBackgroundResource(R.drawable.bg_email_action)
                    } else {
                        mViewEmailPWEditClear.visibility = View.GONE
                        mViewEmailAction.isEnabled = false
                        mViewEmailAction.setBackgroundResource(R.drawable.bg_email_action_not_allow)
                    }

                }
                .subscribe()
        )
        // The code box enables the action itself once six digits are in; the code is read from it
        // when the action is pressed.
        mViewEmailCodeEdit.setOnInputListener(MultiTypeHandler(this, 0))

        // Only the nickname drives the button on this screen; an empty password is caught when the
        // button is pressed.
        disposables.add(
            RxTextView.textChanges(mViewEmailSetNickEdit)
                .filter { mViewEmailSetPassGroup.visibility == View.VISIBLE }
                .doOnNext {
                    if (it.isNotEmpty()) {
                        mViewEmailAction.isEnabled = true
                        mViewEmailAction.setBackgroundResource(R.drawable.bg_email_action)
                    } else {
                        mViewEmailAction.isEnabled = false
                        mViewEmailAction.setBackgroundResource(R.drawable.bg_email_action_not_allow)
                    }
                }
                .subscribe()
        )
        // Runs the second runnable installed in onAttach, or by AccountFlowState itself when the
        // key matched neither case, to show the first screen.
        mAllState.callbacks().second.run()
    }

    // The view model and views under the names EmailLoginClickListener uses.
    val viewModel: EmailLoginViewModel get() = mViewModel
    val emailActionProgress: ProgressBar get() = mViewEmailActionProgress
    val emailActionText: TextView get() = mViewEmailActionText
    val emailEdit: UnderLineEditText get() = mViewEmailEdit
    val emailClear: View get() = mViewEmailClear
    val emailPwEdit: UnderLineEditText get() = mViewEmailPWEdit
    val emailPwEditClear: View get() = mViewEmailPWEditClear
    val emailCodeEdit: EmailCode get() = mViewEmailCodeEdit
    val emailSetNickEdit: UnderLineEditText get() = mViewEmailSetNickEdit
    val emailSetPassEdit: UnderLineEditText get() = mViewEmailSetPassEdit
    val emailSetPassIndicatorBinding: AppCompatImageView get() = mViewEmailSetPassEditIndicator

    // The views and the register step under the names EmailLoginRunnable uses.
    val viewToolbar: Toolbar get() = mViewToolbar
    val emailSetPassGroupBinding: View get() = mViewEmailSetPassGroup
    val emailActionGroup: View get() = mViewEmailActionGroup
    val emailAction: View get() = mViewEmailAction
    val emailActionAgain: TextView get() = mViewEmailActionAgain

    /** The registration step: nickname and password for the e-mail whose code was checked. */
    fun showRegisterStep() = showSetPassword()
}
