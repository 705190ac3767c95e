/*
 * Runs a multi-step email sign-in and sign-up screen inside one layout, with three stages:
 * entering an email, entering a login password, or entering a registration code followed by a
 * nickname and password. Each show...Step method chooses which view group is visible, sets the
 * toolbar and button text, and records a step number in the shared AccountFlowState. It also
 * registers a pair of runnables through setCallbacks. The action button runs currentActions().a,
 * and the view-model result streams subscribed in onViewCreated run currentActions().b to advance,
 * change step or finish the activity. onAttach must create the state and choose the opening step
 * from the arguments before onViewCreated runs b once to show that step.
 */
package com.evbetor.app.ui.authorization.email

import app.analytics.AnalyticsHelper
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.credentials.y_2
import androidx.databinding.g_2
import androidx.fragment.app.Fragment
import androidx.work.impl.model.c_2
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.widget.UnderLineEditText
import de.hdodenhof.circleimageview.CircleImageView
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import kotterknife.bindView
import net.lorrefen.sxyd.app.R
import schedulers.SchedulerProvider
import state.AccountFlowState

/**
 * Switches between the bind_email_code, bind_email_pwd and email_register_view groups instead of
 * swapping fragments. The only exception is password retrieval, which replaces this fragment with
 * EmailLoginFragment2.
 */
class EmailLoginFragment1 : Fragment() {
    companion object

    /**
     * Created fresh in onAttach, so the email, step numbers and registered callbacks never outlive
     * one attachment. Being lateinit, any access before onAttach throws.
     */
    private lateinit var mAllState: AccountFlowState
    private val mViewToolbar: Toolbar by bindView(R.id.toolbar)
    private val bind_email_code: View by bindView(R.id.bind_email_code)
    private val activity_email_code_edit: UnderLineEditText by bindView(R.id.activity_email_code_edit)
    private val activity_email_code_edit_clear: View by bindView(R.id.activity_email_code_edit_clear)
    private val bind_email_pwd: View by bindView(R.id.bind_email_pwd)
    private val activity_email_pwd_subtext: TextView by bindView(R.id.activity_email_pwd_subtext)
    private val loginPwd: UnderLineEditText by bindView(R.id.activity_email_code_pwd_edit)
    private val loginPwdClear: View by bindView(R.id.activity_email_code_edit_pwd_clear)
    private val email_retrieve_pass: TextView by bindView(R.id.email_retrieve_pass)
    private val email_register_view: View by bindView(R.id.email_register_view)
    private val email_register_setp1: View by bindView(R.id.email_register_setp1)
    private val email_unregister_tip: TextView by bindView(R.id.email_unregister_tip)
    private val un_receive_email_code: TextView by bindView(R.id.un_receive_email_code)
    private val activity_email_register_code_edit: UnderLineEditText by bindView(R.id.activity_email_register_code_edit)
    private val activity_email_register_code_edit_clear: View by bindView(R.id.activity_email_register_code_edit_clear)
    private val email_register_setp2: View by bindView(R.id.email_register_setp2)
    private val nikeName: UnderLineEditText by bindView(R.id.activity_email_register_nike_edit)
    private val nikeNameClear: View by bindView(R.id.activity_email_register_nike_edit_clear)
    private val userPwd: UnderLineEditText by bindView(R.id.activity_email_register_pwd_edit)
    private val userPwdClear: View by bindView(R.id.activity_email_register_pwd_edit_eys)
    private val passEye: CircleImageView by bindView(R.id.eye_pwd)
    private val activity_email_action: View by bindView(R.id.activity_email_action)
    private val email_loading_progress: ProgressBar by bindView(R.id.email_loading_progress)
    private val activity_email_action_text: TextView by bindView(R.id.activity_email_action_text)
    /**
     * Holds every Rx subscription made in onViewCreated. It is cleared in onDestroyView so that no
     * handler touches views of a destroyed layout.
     */
    private val disposables = CompositeDisposable()
    /**
     * Result of the last email check: true when the email already exists. True sends the email
     * step on to the password step instead of registration.
     */
    private var emailChecked = false
    /**
     * Built on first use, which is the requestUserInfo call in onAttach, and released in onDetach.
     */
    private val mViewModel: EmailLoginViewModel by lazy {
        EmailLoginViewModel(
            ServiceLocator.provideUserRepository(),
            ServiceLocator.provideAuthRepository()
        )
    }
    private var loginByCode = true

    /**
     * Shows registration stage one (code entry), asks the view model to send a registration code
     * to the stored email, and marks step 3. Stage two (nickname and password) shares this step
     * and callback pair; the two stages are told apart only by whether email_register_setp2 is
     * visible.
     */
    private fun showRegisterEmailStep() {
        bind_email_code.visibility = View.GONE
        bind_email_pwd.visibility = View.GONE
        email_register_view.visibility = View.VISIBLE
        email_register_setp1.visibility = View.VISIBLE
        email_register_setp2.visibility = View.GONE

        activity_email_register_code_edit.requestFocus()

        // Sets the button from text already in the field so it matches on entering the step. For
        // example, an empty code field leaves it disabled with bg_email_action.
        activity_email_action.isEnabled = activity_email_register_code_edit.text.toString().isNotEmpty()
        activity_email_action.setBackgroundResource(if (activity_email_register_code_edit.text.toString().isEmpty()) R.drawable.bg_email_action else R.drawable.bg_email_action_chose)
        mViewToolbar.title = getString(R.string.email_register_user_title)
        email_unregister_tip.text =
            String.format(getString(R.string.email_step_input_email_send_code), mAllState.email)
        activity_email_action_text.text = getString(R.string.email_change_act_continue)
        val builder = CommonUtils.blueBoldSpan(getString(R.string.user_info_to_bind_code))
        un_receive_email_code.movementMethod = LinkMovementMethod.getInstance()
        un_receive_email_code.text = builder
        // A code is requested every time this method runs, not only the first time.
        mViewModel.sendRegisterCode(mAllState.email)
        mAllState.step = 3
        mAllState.setCallbacks(
            c_2(Runnable {
                // In stage one this checks the typed code. In stage two it submits email, code,
                // nickname and password to register. Either way the spinner shows until a result
                // handler hides it.
                email_loading_progress.visibility = View.VISIBLE
                if (email_register_setp2.visibility == View.VISIBLE) {
                    mViewModel.register(
                        mAllState.email,
                        activity_email_register_code_edit.text.toString(),
                        nikeName.text.toString(),
                        userPwd.text.toString()
                    )
                } else {
                    mViewModel.checkRegisterCode(
                        mAllState.email,
                        activity_email_register_code_edit.text.toString()
                    )
                }
            }, Runnable {
                // After stage two this finishes the activity. After stage one it hides the code
                // group, shows nickname and password and focuses the nickname, so the next button
                // press registers.
                if (email_register_setp2.visibility == View.VISIBLE) {
                    requireActivity().finish()
                } else {
                    email_register_setp1.visibility = View.GONE
                    email_register_setp2.visibility = View.VISIBLE
                    nikeName.requestFocus()
                }
            })
        )
    }

    /**
     * Shows the email entry group and marks step 1. Its callbacks check the typed email, then
     * branch on emailChecked.
     */
    private fun showLoginEmailStep() {
        bind_email_code.visibility = View.VISIBLE
        bind_email_pwd.visibility = View.GONE
        email_register_view.visibility = View.GONE
        activity_email_code_edit.requestFocus()
        activity_email_action.isEnabled = activity_email_code_edit.text.toString().isNotEmpty()
        activity_email_action.setBackgroundResource(
            if (activity_email_code_edit.text.toString().isEmpty()) R.drawable.bg_email_action else R.drawable.bg_email_action_chose
        )
        mViewToolbar.title = getString(R.string.email_login_title)
        activity_email_action_text.text = getString(R.string.email_step_next)
        mAllState.step = 1

        val builder = CommonUtils.blueBoldSpan(getString(R.string.user_info_to_bind_code))
        un_receive_email_code.movementMethod = LinkMovementMethod.getInstance()
        un_receive_email_code.text = builder
        mAllState.setCallbacks(c_2(Runnable {
            email_loading_progress.visibility = View.VISIBLE
            // Copies the typed email into the state before checking. The password subtext and the
            // registration code request later read this value.
            mAllState.setEmail(activity_email_code_edit.text.toString())
            mViewModel.checkEmail(mAllState.email)
        }, Runnable {
            // Runs when emailCheckSubject delivers: an existing email goes to password login, an
            // unknown one to registration.
            if (emailChecked) showLoginPasswordStep() else showRegisterEmailStep()
        }))
    }

    /**
     * Shows the password group for mAllState.email and marks step 2. The action logs in with the
     * typed password and the follow-up finishes the activity.
     */
    private fun showLoginPasswordStep() {
        bind_email_code.visibility = View.GONE
        bind_email_pwd.visibility = View.VISIBLE
        email_register_view.visibility = View.GONE
        loginPwd.requestFocus()
        activity_email_action.isEnabled = loginPwd.text.toString().isNotEmpty()
        activity_email_action.setBackgroundResource(
            if (loginPwd.text.toString().isEmpty()) R.drawable.bg_email_action else R.drawable.bg_email_action_chose
        )
        mViewToolbar.title = getString(R.string.email_login_title)
        activity_email_action_text.text = getString(R.string.login)
        activity_email_pwd_subtext.text =
            String.format(getString(R.string.email_login_format), mAllState.email)
        // Styles the retrieve-password text with blueBoldSpan and enables link movement; the
        // actual click is handled in bindTitle.
        val builder = CommonUtils.blueBoldSpan(getString(R.string.email_retrieve_pass))
        email_retrieve_pass.movementMethod = LinkMovementMethod.getInstance()
        email_retrieve_pass.text = builder
        mAllState.step = 2
        mAllState.setCallbacks(c_2(Runnable {
            email_loading_progress.visibility = View.VISIBLE
            mViewModel.login(mAllState.email, loginPwd.text.toString())
        }, Runnable {
            requireActivity().finish()
        }))
    }

    /**
     * Builds a new flow state, starts the user info request and copies the email argument, using
     * an empty string when absent. The key argument picks the opening step: login_with_email opens
     * at the password step (entryMode 2, entryStep 2), and login_no_email opens at email entry
     * (entryMode 1, entryStep 4). Both runnables of each opening pair show the same step, so
     * whichever runs first shows it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mAllState = AccountFlowState()
        mViewModel.requestUserInfo()
        arguments?.let {
            mAllState.setEmail(it.getString("email", ""))
        }
        when (arguments?.getString("key")) {
            "login_with_email" -> {
                mAllState.setCallbacks(
                    c_2(Runnable { showLoginPasswordStep() }, Runnable { showLoginPasswordStep() })
                )
                mAllState.entryMode = 2
                mAllState.entryStep = 2
            }
            "login_no_email" -> {
                mAllState.setCallbacks(
                    c_2(Runnable { showLoginEmailStep() }, Runnable { showLoginEmailStep() })
                )
                mAllState.entryMode = 1
                mAllState.entryStep = 4
            }
        }
        // Stored even when null or unmatched; in that case onAttach registers no callbacks.
        mAllState.entryKey = arguments?.getString("key")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.email_login_frag1, container, false)

    /**
     * Subscriptions end with the view, but the view model lives until onDetach. A recreated view
     * therefore resubscribes to the same subjects.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        mViewModel.release()
    }

    /**
     * Wires the toolbar and button, subscribes to each view-model result stream on the main thread
     * and to each field's text stream, and finally runs the opening step.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTitle()
        // 接收用户名/邮箱验证回调错误
        disposables.add(
            mViewModel.errorSubject.hide()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext {
                    // Every error stops the spinner before the message goes to y_2.m with the
                    // context.
                    email_loading_progress.visibility = View.GONE
                }.subscribe {
                    y_2.m(requireContext(), it)
                }
        )
        disposables.add(
            mViewModel.emailCheckSubject.hide()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext {
                    // email 是否已经注册
                    emailChecked = it.exists
                    (mAllState.currentActions().b as Runnable).run()
                    // The follow-up runs before the spinner is hidden, so a step it shows starts
                    // with the spinner gone. Because the error handler is empty, an error ends
                    // this subscription without crashing, and later checks are then not received.
                    email_loading_progress.visibility = View.GONE
                }.subscribe({
                }, {
                })
        )
        // email 文本输入框监听
        disposables.add(b_2.t(activity_email_code_edit).doOnNext {
            // Every field watcher writes the same action button, so the field that changed last
            // decides its state, even when that field belongs to a hidden step.
            when {
                it.isEmpty() -> {
                    activity_email_code_edit_clear.visibility = View.GONE
                    activity_email_action.isEnabled = false
                    activity_email_action.setBackgroundResource(R.drawable.bg_email_action)
                    email_loading_progress.visibility = View.GONE
                }
                else -> {
                    activity_email_code_edit_clear.visibility = View.VISIBLE
                    activity_email_action.isEnabled = true
                    activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
                }
            }
        }.subscribe())
        // Setting empty text makes the watcher above hide the clear icon and disable the button.
        activity_email_code_edit_clear.setOnClickListener { activity_email_code_edit.setText("") }
        nikeNameClear.setOnClickListener { nikeName.setText("") }
        // Same rule as the email field, applied to the login password.
        disposables.add(b_2.t(loginPwd).doOnNext {
            when {
                it.isEmpty() -> {
                    loginPwdClear.visibility = View.GONE
                    activity_email_action.isEnabled = false
                    activity_email_action.setBackgroundResource(R.drawable.bg_email_action)
                    email_loading_progress.visibility = View.GONE
                }
                else -> {
                    loginPwdClear.visibility = View.VISIBLE
                    activity_email_action.isEnabled = true
                    activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
                }
            }
        }.subscribe())
        loginPwdClear.setOnClickListener { loginPwd.setText("") }
        // 登录
        disposables.add(
            mViewModel.registerCodeSubject.hide()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext {
                    // On true the follow-up runs first; in step 2 that finishes the activity. Then
                    // the success message is shown, LoginSuccessEvent2.EVENT is passed to
                    // g_2.a().f, the registration is logged, broadcasts go out and RESULT_OK is
                    // set. On false only the failure message appears.
                    if (it) {
                        (mAllState.currentActions().b as Runnable).run()
                        y_2.m(
                            requireContext(),
                            getString(R.string.email_login_success)
                        )
                        g_2.a().f(EmailLoginActivity.LoginSuccessEvent2.EVENT)
                        AnalyticsHelper.logRegistrationComplete()
                        CommonUtils.sendUserBroadcasts(requireContext())
                        requireActivity().setResult(Activity.RESULT_OK)
                    } else {
                        y_2.m(
                            requireContext(),
                            getString(R.string.email_login_failed)
                        )
                    }
                    email_loading_progress.visibility = View.GONE
                }.subscribe()
        )
        // 重新获取验证码
        disposables.add(mViewModel.loginSubject.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                // Stops the spinner and re-derives the button from the registration code field;
                // the emitted value is not read. The !! assumes the field's text is never null.
                email_loading_progress.visibility = View.GONE
                activity_email_action.isEnabled =
                    activity_email_register_code_edit.text!!.isNotEmpty()
                activity_email_action.setBackgroundResource(
                    if (activity_email_register_code_edit.text!!.isNotEmpty()) R.drawable.bg_email_action_chose else R.drawable.bg_email_action
                )
            }.subscribe {
            }
        )
        // Registration code watcher, with the branches ordered the other way round from the email
        // watcher but the same effect.
        disposables.add(b_2.t(activity_email_register_code_edit).doOnNext {
            when {
                it.isNotEmpty() -> {
                    activity_email_register_code_edit_clear.visibility = View.VISIBLE
                    activity_email_action.isEnabled = true
                    activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
                }
                else -> {
                    activity_email_register_code_edit_clear.visibility = View.GONE
                    activity_email_action.isEnabled = false
                    activity_email_action.setBackgroundResource(R.drawable.bg_email_action)
                    email_loading_progress.visibility = View.GONE
                }
            }
        }.subscribe())
        activity_email_register_code_edit_clear.setOnClickListener {
            activity_email_register_code_edit.setText("")
        }
        // Runs the follow-up on every emission regardless of its value. In stage one this reveals
        // nickname and password; in stage two it finishes the activity.
        disposables.add(
            mViewModel.registerSubject.hide()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext {
                    (mAllState.currentActions().b as Runnable).run()
                    email_loading_progress.visibility = View.GONE
                }.subscribe()
        )

        disposables.add(
            b_2.t(nikeName).doOnNext {
                when {
                    it.isNotEmpty() -> {
                        nikeNameClear.visibility = View.VISIBLE
                        activity_email_action.isEnabled = true
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
                        // At 16 characters or more the hint is shown on each further change, and
                        // this code does not shorten the text. For example, typing a 17th
                        // character one at a time shows it twice: once at 16 and once at 17.
                        if (it.length >= 16) {
                            y_2.m(
                                requireContext(),
                                getString(R.string.email_set_nick_hint)
                            )
                        }
                    }
                    else -> {
                        nikeNameClear.visibility = View.GONE
                        activity_email_action.isEnabled = false
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action)
                        email_loading_progress.visibility = View.GONE
                    }
                }
            }.subscribe())
        disposables.add(
            b_2.t(userPwd).doOnNext {
                when {
                    it.isNotEmpty() -> {
                        userPwdClear.visibility = View.VISIBLE
                        activity_email_action.isEnabled = true
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
                        // Same pattern with a threshold of 18: a password of 18 or more characters
                        // shows email_set_pass_hint on each change.
                        if (it.length >= 18) {
                            y_2.m(
                                requireContext(),
                                getString(R.string.email_set_pass_hint)
                            )
                        }
                    }
                    else -> {
                        userPwdClear.visibility = View.GONE
                        activity_email_action.isEnabled = false
                        activity_email_action.setBackgroundResource(R.drawable.bg_email_action)
                        email_loading_progress.visibility = View.GONE
                    }
                }
            }.subscribe()
        )
        disposables.add(
            mViewModel.bindSubject.hide()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext {
                    // Only success advances the flow; failure shows email_register_failed and
                    // leaves the step unchanged.
                    if (it) {
                        (mAllState.currentActions().b as Runnable).run()
                        y_2.m(
                            requireContext(),
                            getString(R.string.email_register_and_login_success)
                        )
                    } else {
                        y_2.m(
                            requireContext(),
                            getString(R.string.email_register_failed)
                        )
                    }
                    email_loading_progress.visibility = View.GONE
                }.subscribe()
        )
        un_receive_email_code.setOnClickListener {
        }
        passEye.setOnClickListener {
            userPwd.apply {
                // When inputType equals 129 it switches to the visible-password variation. Any
                // other value switches to the password variation and moves the cursor to the end,
                // using 0 when the text is null.
                if (inputType == 129) {
                    inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                    setSelection(text?.length ?: 0)
                }
            }
        }
        // 刷新
        (mAllState.currentActions().b as Runnable).run()
    }

    /**
     * 设置标题栏和点击事件
     */
    private fun bindTitle() {
        // The back arrow defers to the activity's own back handling, which pops
        // EmailLoginFragment2 first if it was added.
        mViewToolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        // One button serves every step. What a press does depends on which show...Step method or
        // onAttach called setCallbacks last.
        activity_email_action.setOnClickListener {
            (mAllState.currentActions().a as Runnable).run()
        }
        // Replaces this fragment in its container, using the fragment's id, with
        // EmailLoginFragment2 carrying the current email. The transaction goes on the back stack
        // so back returns here.
        email_retrieve_pass.setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(
                    id,
                    EmailLoginFragment2().apply {
                        arguments = Bundle().apply {
                            putString("email", mAllState.email)
                        }
                    },
                    EmailLoginFragment2::class.java.simpleName
                )
                .addToBackStack(null)
                .commit()
        }
    }
}
