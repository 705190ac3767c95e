/*
 * Drives a two-stage password-reset screen. It sends a verification code to an email address, lets
 * the user enter that code, and then submits a new password together with the code through
 * EmailBindViewModel. Flow state lives in mAllState, which onAttach creates and fills from the
 * fragment arguments. Its step decides what the shared action button does, and its pair of
 * callbacks is swapped as the flow advances. onViewCreated wires the buttons, runs the current
 * second callback to draw the code stage, and subscribes to the view model's streams, each of
 * which hides the progress bar.
 */
package com.evbetor.app.ui.account.email.actfragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jakewharton.rxbinding2.widget.RxTextView
import android.text.TextUtils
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

import kotterknife.bindView

import net.lorrefen.sxyd.app.R

import io.reactivex.android.schedulers.AndroidSchedulers
import com.evbetor.app.ui.account.email.EmailBindActivity
import com.evbetor.app.ui.account.email.EmailBindFragment

import state.AccountFlowState
import kotlin.Pair as c_2

class ReTrievePassFragment : Fragment() {
    /**
     * Holds every text-change and view-model subscription; onDestroyView disposes it, so none
     * outlive the view.
     */
    private val disposables = CompositeDisposable()
    /**
     * Created in onAttach; being lateinit, reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAllState: AccountFlowState
    /**
     * Built on first use from the ServiceLocator repositories; the first use is the
     * requestUserInfo call in onAttach.
     */
    private val mViewModel: EmailBindViewModel by lazy {
        EmailBindViewModel(ServiceLocator.provideUserRepository(), ServiceLocator.provideAccountRepository())
    }
    /**
     * Each bindView delegate looks up its view on first access, so these are usable only after
     * onCreateView has returned the inflated layout.
     */
    private val mViewToolbar: Toolbar by bindView(R.id.toolbar)
    private val bind_email_code: View by bindView(R.id.bind_email_code)//第二步：验证码界面
    private val activity_email_subtext: TextView by bindView(R.id.activity_email_subtext)
    private val activity_email_subtext_no_email: TextView by bindView(R.id.activity_email_subtext_no_email)
    private val activity_email_code_edit: UnderLineEditText by bindView(R.id.activity_email_code_edit)
    private val activity_email_code_edit_clear: View by bindView(R.id.activity_email_code_edit_clear)
    private val change_email_view: View by bindView(R.id.change_email_view)
    private val newPwd1: UnderLineEditText by bindView(R.id.activity_email_set_pass1_edit)
    private val newPwd1Clear: View by bindView(R.id.activity_email_set_pass1_edit_clear)
    private val newPwd2: UnderLineEditText by bindView(R.id.activity_email_set_pass2_edit)
    private val newPwd2Clear: View by bindView(R.id.activity_email_set_pass2_edit_clear)
    private val activity_email_set_pass_group_tip: TextView by bindView(R.id.activity_email_set_pass_group_tip)
    private val activity_email_action: View by bindView(R.id.activity_email_action)
    private val email_loading_progress: ProgressBar by bindView(R.id.email_loading_progress)
    private val activity_email_action_text: TextView by bindView(R.id.activity_email_action_text)
    private val activity_email_action_again: View by bindView(R.id.activity_email_action_again)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mAllState = AccountFlowState()
        // Only the retrieve_pass type installs callbacks, phase and limit; any other or missing
        // TYPE keeps the new AccountFlowState's defaults. The callbacks are a kotlin Pair, aliased
        // c_2, of step0 and step1.
        when (arguments?.getString("TYPE")) {
            TYPE_RETRIEVE_PASS -> mAllState.apply {
                setCallbacks(c_2(Runnable(::step0), Runnable(::step1)))
                phase = 11
                limit = 5
            }
        }
        // Both type and action take the raw TYPE argument, which may be null.
        mAllState.type = arguments?.getString("TYPE")
        mAllState.action = arguments?.getString("TYPE")
        mViewModel.requestUserInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.pass_retrieve_frag, container, false)
    }

    fun step0() {}
    /**
     * Installed as the second callback in onAttach, which makes it what onViewCreated first runs
     * to draw the code stage.
     */
    fun step1() {
        updateViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    override fun onDetach() {
        super.onDetach()
        mViewModel.b()
    }

    /**
     * 更新第二步（验证码界面）
     */
    fun updateViews() {
        bind_email_code.visibility = View.VISIBLE
        change_email_view.visibility = View.GONE
        activity_email_code_edit.requestFocus()
        // Button state follows the code field: it is enabled with the chosen drawable only when
        // the field already holds text, as when the stage is redrawn.
        activity_email_action.isEnabled = activity_email_code_edit.text!!.isNotEmpty()
        activity_email_action.setBackgroundResource(
            if (activity_email_code_edit.text!!.isEmpty()) R.drawable.bg_email_action else R.drawable.bg_email_action_chose
        )
        // Sending is guarded by an empty email, so only the first call sends a code; later calls
        // through the success callback keep the email and send nothing. The address comes from the
        // TYPE_EMAIL argument with sendRetrievePassCode, else from the email in bindCodeSubject's
        // current value with sendChangePassCode; if neither supplies one, sendChangePassCode gets
        // the still empty email.
        if (mAllState.email.isEmpty()) {
            arguments?.getString("TYPE_EMAIL")?.let {
                mAllState.email = it
                mViewModel.sendRetrievePassCode(mAllState.email)
            } ?: run {
                (mViewModel.bindCodeSubject.value)?.let { userInfo ->
                    userInfo.email?.let {
                        mAllState.email = it
                    }
                }
                mViewModel.sendChangePassCode(mAllState.email)
            }
        }

        val noEmailTips = getString(R.string.user_info_to_bind_code)
        val stringBuilder =
            CommonUtils.blueBoldSpan(noEmailTips)
        // LinkMovementMethod lets the clickable spans in this text react to taps.
        activity_email_subtext_no_email.movementMethod = LinkMovementMethod.getInstance()
        activity_email_subtext_no_email.text = stringBuilder// 点击绑定邮箱
        val tipsEmail =
            getString(R.string.email_change_pass_to_check_code_hint)
        // The hint string is a format pattern that takes the email as its argument.
        activity_email_subtext.text =
            String.format(tipsEmail, mAllState.email)
        activity_email_action_text.text = getString(R.string.email_step_next)
        // From here the action button is dispatched by step, and both new callbacks lead back to
        // updateViews: the first directly, the second by running whatever first callback
        // currentAction returns.
        mAllState.step = 11
        mAllState.setCallbacks(
            c_2(
                Runnable(::setPassOnVerifyEmailCodeSuccess),
                Runnable(::setPassOnVerifyEmailCodeSuccessLoadFail)
            )
        )
    }

    private fun setPassOnVerifyEmailCodeSuccess() = updateViews()

    private fun setPassOnVerifyEmailCodeSuccessLoadFail() {
        mAllState.currentAction().first.run()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        mViewToolbar.setNavigationOnClickListener { activity?.finish() }
        mViewToolbar.title = getString(R.string.email_retrieve_pass)
        // The progress bar is shown before any check. The Runnable is built and run at once so
        // that its branches can leave early with return@Runnable.
        activity_email_action.setOnClickListener {
            email_loading_progress.visibility = View.VISIBLE
            Runnable {
                when (mAllState.step) {
                    AccountFlowState.STEP_BIND_PASS0 -> {
                        /**
                         * 改密码输入验证码
                         */
                        if (!activity_email_code_edit.text.isNullOrEmpty()) {
                            mViewModel.checkRetrievePassCode(
                                mAllState.email,
                                activity_email_code_edit.text.toString()
                            )
                        }
                    }
                    AccountFlowState.STEP_BIND_PASS1 -> {
                        // Both entries are trimmed, so "abc123 " and "abc123" count as equal. Each
                        // must be non-empty and pass checkPassWord, and both must match, before
                        // retrieveEmailPass gets the email, the code still in the code field and
                        // the first password.
                        var newPWd1 = newPwd1.text.toString().trim()
                        var newPWd2 = newPwd2.text.toString().trim()
                        if (TextUtils.isEmpty(newPWd1)) return@Runnable
                        if (TextUtils.isEmpty(newPWd2)) return@Runnable
                        if (!CommonUtils.checkPassWord(newPWd1)) return@Runnable
                        if (!CommonUtils.checkPassWord(newPWd2)) return@Runnable
                        if (!TextUtils.equals(newPWd1, newPWd2)) return@Runnable
                        mViewModel.retrieveEmailPass(mAllState.email, activity_email_code_edit.text.toString(), newPWd1)
                    }
                }
            }.run()
        }
        activity_email_code_edit_clear.setOnClickListener { activity_email_code_edit.setText("") }
        newPwd1Clear.setOnClickListener { newPwd1.setText("") }
        newPwd2Clear.setOnClickListener { newPwd2.setText("") }
        // Leaves this screen first, then opens EmailBindActivity in bind mode so the user can add
        // an email.
        activity_email_subtext_no_email.setOnClickListener {
            /**
             * 没有绑定邮箱，绑定邮箱
             */
            activity?.onBackPressed()
            val intent = Intent(context, EmailBindActivity::class.java)
            intent.putExtra(EmailBindFragment.TAG_EMAIL_ACTION_TYPE, EmailBindFragment.TAG_EMAIL_ACTION_TYPE_BIND)
            startActivity(intent)
        }
        // Draws the current stage before the subscriptions below start.
        mAllState.currentAction().second.run()
        disposables.add(
            RxTextView.textChanges(activity_email_code_edit).doOnNext {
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

            }.subscribe()
        )

        disposables.add(
            mViewModel.codeSentSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    email_loading_progress.visibility = View.GONE
                }.doOnNext {
                    mAllState.currentAction().second.run()
                }.subscribe {}
        )

        disposables.add(
            mViewModel.timerSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    email_loading_progress.visibility = View.GONE
                }.doOnNext {
                    mAllState.currentAction().second.run()
                }.subscribe {}
        )

        disposables.add(
            mViewModel.observeState()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    email_loading_progress.visibility = View.GONE
                    mAllState // 确保流程状态已初始化
                }.doOnNext {
                    y_2.m(requireContext(), it)
                }.subscribe {})

        val pwd1: (CharSequence) -> Unit = {
            if (it.isNotEmpty()) {
                newPwd1Clear.visibility = View.VISIBLE
                activity_email_action.isEnabled = true
                activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
                // The check runs on every change at 18 or more characters. A 17-character entry
                // shows nothing; the 18th character, and each longer length, passes
                // email_set_pass_hint to y_2.m again.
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


        disposables.add(RxTextView.textChanges(newPwd1).doOnNext(pwd1).subscribe())
        // Same handling as pwd1, for the confirmation field.
        val pwd2: (CharSequence) -> Unit = {
            if (it.isNotEmpty()) {
                newPwd2Clear.visibility = View.VISIBLE
                activity_email_action.isEnabled = true
                activity_email_action.setBackgroundResource(R.drawable.bg_email_action_chose)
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
        disposables.add(RxTextView.textChanges(newPwd2).doOnNext(pwd2).subscribe())

    }

    // The views and view model under the names ReTrievePassClickListener and ReTrievePassRunnable use.
    val viewModel: EmailBindViewModel get() = mViewModel
    val emailLoadingProgress: ProgressBar get() = email_loading_progress
    val bindEmailCode: View get() = bind_email_code
    val changeEmailView: View get() = change_email_view
    val activityEmailCodeEdit: android.widget.EditText get() = activity_email_code_edit
    val activityEmailCodeEditClear: View get() = activity_email_code_edit_clear
    val activityEmailSubtextNoEmail: TextView get() = activity_email_subtext_no_email
    val newPwd12: UnderLineEditText get() = newPwd1
    val newPwd1Clear2: View get() = newPwd1Clear
    val newPwd22: UnderLineEditText get() = newPwd2
    val newPwd2Clear2: View get() = newPwd2Clear
    val activityEmailSetPassGroupTip: TextView get() = activity_email_set_pass_group_tip
    val activityEmailActionText: TextView get() = activity_email_action_text
    fun getActivityEmailAction(): View = activity_email_action

    /**
     * TYPE_RETRIEVE_PASS is the TYPE argument value that onAttach matches. TYPE_EMAIL equals the
     * argument key that updateViews reads for the address.
     */
    companion object {
        const val TYPE_EMAIL = "TYPE_EMAIL"
        const val TYPE_RETRIEVE_PASS = "retrieve_pass"
    }
}
