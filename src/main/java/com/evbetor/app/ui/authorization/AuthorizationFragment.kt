/*
 * Runs a phone-number sign-in screen: it checks the number first, then either logs in with a
 * password or registers with a password, nickname and SMS code. onCreateView inflates and binds
 * the views, and onViewCreated then builds the AuthorizationPresenter. Every later click handler
 * reaches the network through presenter.repository and registers its subscription with
 * presenter.addDisposable, so they rely on that order. The mode field chooses which branch
 * onSubmit takes. Messages from the presenter come back through the AuthorizationView methods such
 * as showMessage.
 */
package com.evbetor.app.ui.authorization

import android.os.Bundle
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import callback.SmsSentAction
import com.android.billingclient.api.r_2
import com.google.android.material.snackbar.Snackbar
import net.lorrefen.sxyd.app.R
import com.evbetor.app.ads.GetPasswordConsumer
import com.evbetor.app.ads.HostConsumer
import com.evbetor.app.ads.PhoneInputConsumer
import com.evbetor.app.ads.SnackbarActionListener
import com.evbetor.app.ui.account.email.EmailErrorConsumer
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.widget.CountDownChronometer
import com.evbetor.app.widget.CountDownListener
import app.data.util.ServiceLocator
import com.velverel.app.ui.vip.LoadingDialog
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.internal.operators.observable.c0_2
import java.util.concurrent.TimeUnit
import transform.HostFunction
import validation.PhoneValidator

class AuthorizationFragment : Fragment(), AuthorizationPresenter.AuthorizationView {

    companion object {
        const val MODE_REGISTER = 0
    }

    /**
     * Assigned only in onViewCreated, so any handler or onDestroyView running before that would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var presenter: AuthorizationPresenter

    @BindView
    lateinit var mPassword: EditText

    @BindView
    lateinit var mPasswordToggle: ImageView

    @BindView
    lateinit var mSubmit: Button

    @BindView
    lateinit var mPhone: EditText

    @BindView
    lateinit var mNickname: EditText

    @BindView
    lateinit var mCode: TextView

    @BindView
    lateinit var mChronometer: CountDownChronometer

    @BindView
    lateinit var mGetPassword: View

    @BindView
    lateinit var mRegisterArea: View

    @BindView
    lateinit var mPasswordArea: View

    /**
     * onPasswordToggle reads this to choose the new masking state and then flips it, so it must
     * stay in step with mPassword's transformation method.
     */
    var passwordVisible: Boolean = false

    var loadingDialog: LoadingDialog? = null

    // -1 until the phone number has been checked, then 1 for login or MODE_REGISTER
    var mode = -1

    /**
     * Clears the password, nickname and code and returns the code button to its idle label.
     * started is set to false before updateRunning so that updateRunning acts on the cleared flag.
     */
    fun resetInputs() {
        mPassword.text.clear()
        mNickname.text.clear()
        mCode.text = ""
        mChronometer.started = false
        mChronometer.updateRunning()
        mChronometer.isEnabled = true
        mChronometer.text = "获取验证码"
    }

    /**
     * Hides the soft keyboard, then shows an indefinite snackbar on mPhone that stays until it is
     * dismissed or its retry action is used.
     */
    override fun showMessage(message: String) {
        CommonUtils.toggleSoftInput(view, false)

        val snackBar = Snackbar.make(mPhone, message, Snackbar.LENGTH_INDEFINITE)
        snackBar.setAction(getString(R.string.str_retry), SnackbarActionListener(snackBar))
        snackBar.l()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_register, container, false)
        // Binding must happen before the view is returned so that the @BindView fields are set for
        // onViewCreated.
        ButterKnife.bind(this, view)

        loadingDialog = LoadingDialog(context)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.disposables.e()
    }

    @OnClick
    fun onChronometer(view: View) {
        val phone: String = mPhone.text.toString()
        // If the phone number is invalid, no SMS is requested and the countdown is not started.
        if (PhoneValidator.isValid(phone)) {
            presenter.addDisposable(
                CompletableObserveOn(presenter.repository.sendSms(phone), rd.a_2.b())
                    .k(SmsSentAction(presenter), AuthorizationErrorConsumer(presenter, 1))
            )
            // The button is disabled so it cannot be pressed again. The deadline is now plus 2 ×
            // 60 × 1000 = 120000 ms, which is two minutes of countdown.
            view.isEnabled = false
            mChronometer.setTime(System.currentTimeMillis() + 2 * 60 * 1000)
            mChronometer.start()
        } else {
            showMessage(getString(R.string.str_phone_format_error))
        }
    }

    @OnClick
    fun onPasswordToggle(view: View) {
        if (passwordVisible) {
            // Turning visibility off restores masking. Setting the transformation method to null
            // in the other branch shows the password as plain text.
            mPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            mPasswordToggle.setImageResource(R.drawable.ic_visibility_white_24dp)
        } else {
            mPassword.transformationMethod = null
            mPasswordToggle.setImageResource(R.drawable.ic_visibility_off_white_24dp)
        }
        passwordVisible = !passwordVisible
    }

    @OnClick
    fun onSubmit(view: View) {
        val phone = mPhone.text.toString()
        // In the first step only the phone number is checked; the password and registration fields
        // are ignored.
        if (mode == -1) {
            if (PhoneValidator.isValid(phone)) {
                presenter.addDisposable(
                    presenter.repository.checkPhone(phone)
                        .m(rd.a_2.b())
                        .q(AuthorizationSuccessConsumer(presenter, 1), AuthorizationResultConsumer(presenter, 1))
                )
            } else {
                showMessage(getString(R.string.str_phone_invalid))
            }

        } else if (mode == 1) {
            // The password is trimmed, so input made only of spaces counts as empty and is
            // rejected.
            val password = mPassword.text.toString().trim()

            if (TextUtils.isEmpty(password)) {
                showMessage(getString(R.string.str_password_cannot_be_empty))
                return
            }

            presenter.addDisposable(
                presenter.repository.login(phone, password)
                    .m(rd.a_2.b())
                    .f(AuthorizationSuccessConsumer(presenter, 0))
                    .q(AuthorizationResultConsumer(presenter, 0), EmailErrorConsumer.INSTANCE)
            )
        } else if (mode == MODE_REGISTER) {
            val password = mPassword.text.toString().trim()
            val nickname = mNickname.text.toString().trim()
            val code = mCode.text.toString().trim()

            // The trimmed length must be from 6 to 16. For example, "abc12" (5 characters) is
            // rejected and "abc123" is accepted.
            if (TextUtils.isEmpty(password) || password.length > 16 || password.length < 6) {
                showMessage(getString(R.string.str_password_format_error))
                return
            }

            // Nicknames starting with a digit are rejected. For example, "9lives" fails and
            // "lives9" passes.
            if (TextUtils.isEmpty(nickname) || nickname.matches(Regex("^\\d+.*"))) {
                showMessage(getString(R.string.str_nickname_format_error))
                return
            }

            // Checks run in order (password, then nickname, then code), so only the first failing
            // field is reported.
            if (TextUtils.isEmpty(code)) {
                showMessage(getString(R.string.str_sms_cannot_be_empty))
                return
            }
            presenter.addDisposable(
                presenter.repository.register(phone, password, code, nickname)
                    .m(rd.a_2.b())
                    .q(HostConsumer(presenter), AuthorizationErrorConsumer(presenter, 0))
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = AuthorizationPresenter(ServiceLocator.provideAccountRepository(), this)

        // Both the zero-time tick and the finish callback re-enable the button and restore its
        // label, so the button recovers whichever callback fires.
        mChronometer.setOnChronometerTickListener(object : CountDownListener {

            override fun onChronometerTick(chronometer: CountDownChronometer) {
                if (chronometer.time == 0L) {
                    chronometer.isEnabled = true
                    chronometer.text = getString(R.string.str_verify_code)
                }
            }

            override fun onChronometerFinish(chronometer: CountDownChronometer) {
                chronometer.isEnabled = true
                chronometer.text = getString(R.string.str_verify_code)
            }

        })

        // Text events from mPhone pass through HostFunction(this) and reach PhoneInputConsumer,
        // with a 300 ms time argument on the rd.a_2.b() scheduler.
        presenter.addDisposable(
            c0_2(r_2.b(mPhone), 1L)
                .c(HostFunction(this))
                .a(300L, TimeUnit.MILLISECONDS, rd.a_2.b())
                .m(PhoneInputConsumer(this), Functions.e, Functions.EMPTY_ACTION, Functions.EMPTY_CONSUMER)
        )

        // Clicks on mGetPassword go to GetPasswordConsumer with the same 300 ms time argument, and
        // the subscription is registered with the presenter like the others.
        presenter.addDisposable(
            d0.f_2.d(mGetPassword)
                .q(300, TimeUnit.MILLISECONDS, rd.a_2.b())
                .m(GetPasswordConsumer(this), Functions.e, Functions.EMPTY_ACTION, Functions.EMPTY_CONSUMER)
        )
    }
}
