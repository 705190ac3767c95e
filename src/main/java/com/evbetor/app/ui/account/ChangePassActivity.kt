/*
 * Sets a new password from a phone number, an SMS code and the new password typed twice into one
 * form. The "reset" intent extra decides whether the signed-in user is loaded first; the toolbar
 * title is the reset title either way. Clicks on the chronometer request a code through
 * verifyMobile, clicks on submit call resetPassword, and clicks on the eye icon show or hide the
 * password. Every result and error lands in one of the view model's three subjects. onCreate
 * observes these on the main thread and passes each item to ChangePassConsumer, tagged 0 to 2. The
 * subscriptions live in disposables until onDestroy.
 */
package com.evbetor.app.ui.account

import android.os.Bundle
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.evbetor.app.ads.KotlinFunctionAdapter
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.widget.CountDownChronometer
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.velverel.app.ui.BaseActivity
import com.velverel.app.ui.vip.LoadingDialog
import com.elritix.data.StoreCleanupAction
import com.elritix.data.network.ApiService
import com.elritix.data.network.request.PasswordModel
import com.elritix.data.transform.ErrorResolverTransformer
import com.elritix.data.transform.ExceptionTransform
import app.data.util.ServiceLocator
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import listeners.AdsHost
import app.model.UserInfo
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers as SchedulerProvider
import java.util.regex.Pattern
import net.lorrefen.sxyd.app.R

class ChangePassActivity : BaseActivity(), View.OnClickListener {
    lateinit var toolbar: Toolbar
    lateinit var phoneInput: EditText
    lateinit var passwordInput: EditText
    lateinit var passwordToggle: ImageView
    lateinit var codeInput: EditText
    lateinit var codeTimer: CountDownChronometer
    lateinit var submitButton: Button
    lateinit var loadingDialog: LoadingDialog

    // The same form under the field names of ChangePassActivity_ViewBinding (ButterKnife), which
    // fills them when it binds this activity; the screen itself finds its views in onCreate.
    @JvmField var mPhone: EditText? = null
    @JvmField var mPassw: EditText? = null
    @JvmField var mCode: EditText? = null
    @JvmField var mPasswordToggle: ImageView? = null
    @JvmField var mChronometer: CountDownChronometer? = null
    @JvmField var mButton: Button? = null
    @JvmField var mToolbar: Toolbar? = null

    lateinit var viewModel: ChangePassViewModel
    /**
     * Comes from the "reset" extra and is false when that extra is absent. When false, onCreate
     * loads the current user.
     */
    var resetMode: Boolean = false
    @JvmField
    var userPhone: String? = null

    /**
     * Flipped on every toggle click. While false, the next click reveals the password.
     */
    var passwordVisible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.change_pass_act)

        phoneInput = findViewById(R.id.change_phone_number)
        passwordInput = findViewById(R.id.change_phone_pass)
        codeInput = findViewById(R.id.change_code)
        passwordToggle = findViewById(R.id.change_phone_pass_toggle)
        submitButton = findViewById(R.id.change_submit)
        toolbar = findViewById(R.id.toolbar)
        codeTimer = findViewById(R.id.change_code_chronometer)

        resetMode = intent.getBooleanExtra("reset", false)
        // The reset title is used whether or not resetMode is set.
        toolbar.title = getString(R.string.pwd_toolbar_reset)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        loadingDialog = LoadingDialog(this).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        submitButton.setOnClickListener(this)
        codeTimer.setOnClickListener(this)
        passwordToggle.setOnClickListener(this)
        codeTimer.onChronometerTickListener = AdsHost(this)

        viewModel = ChangePassViewModel(ServiceLocator.provideUserRepository(), ServiceLocator.provideAuthRepository())

        // Outside of reset mode the bound phone of the signed-in user is loaded
        if (!resetMode) {
            // User items go into actionSubject. A load error is resolved to text and sent through
            // smsCodeSentSubject, so that subject carries error messages as well as SMS results.
            // RequestMax asks the flowable for an unbounded number of items.
            val userFlowable = viewModel.userRepository.rxUser().observeOn(SchedulerProvider.mainThread())
            viewModel.a(userFlowable.subscribe(KotlinFunctionAdapter(13) { user: UserInfo ->
                viewModel.actionSubject.onNext(user)
            }, KotlinFunctionAdapter(14) { e: Throwable ->
                viewModel.smsCodeSentSubject.onNext(ExceptionTransform.resolveError(e).desc)
            }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE))
        }

        // Subjects are exposed read-only before being observed on the main thread
        val actionSubject = viewModel.actionSubject
        // Tags 0, 1 and 2 are used for actionSubject, bindResultSubject and smsCodeSentSubject, in
        // that order.
        disposables.add(actionSubject.hide().observeOn(SchedulerProvider.mainThread())
                .subscribe({ ChangePassConsumer(this, 0).accept(it) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
        val bindResultSubject = viewModel.bindResultSubject
        disposables.add(bindResultSubject.hide().observeOn(SchedulerProvider.mainThread())
                .subscribe({ ChangePassConsumer(this, 1).accept(it) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
        val smsCodeSentSubject = viewModel.smsCodeSentSubject
        disposables.add(smsCodeSentSubject.hide().observeOn(SchedulerProvider.mainThread())
                .subscribe({ ChangePassConsumer(this, 2).accept(it) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        viewModel.b()
    }

    fun showMessage(message: String) {
        // Any loading dialog is dismissed first, so a validation failure or a message also ends
        // the spinner started by submit.
        loadingDialog.dismiss()
        Snackbar.make(window.decorView, message, Snackbar.LENGTH_SHORT).show()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        var preCheckPhone = phoneInput.text.toString()
        // Despite its name, this holds the new password. Trimming removes leading and trailing
        // characters at or below a space, so "  abc123 " becomes "abc123".
        val oldPass = passwordInput.text.toString().trim { it <= ' ' }
        // Despite its name, this holds the SMS code.
        val pass = codeInput.text.toString()
        val pattern = Pattern.compile("1[356789]\\d{9}")
        val matcher = pattern.matcher(preCheckPhone)
        // The number is validated only while its field is enabled, so a disabled field skips the
        // eleven-digit check. The check also runs for clicks on the password toggle, so an invalid
        // number shows the hint instead of toggling.
        if (phoneInput.isEnabled && !matcher.matches()) {
            CommonUtils.toggleSoftInput(v, false)
            showMessage(getString(R.string.bind_correct_phone_hint))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        if (!TextUtils.isEmpty(userPhone)) {
            // The stored number wins over the field text, including text that skipped validation
            // because the field was disabled.
            preCheckPhone = userPhone ?: ""
        }
        val phone = preCheckPhone

        val id = v.id
        if (id == R.id.change_submit) {
            // The code is checked before the password, so with both missing only the code hint
            // appears.
            if (TextUtils.isEmpty(pass)) {
                CommonUtils.toggleSoftInput(v, false)
                showMessage(getString(R.string.bind_correct_phone_code))
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // The password must have at least 6 characters after trimming. "abc12 " trims to 5
            // characters and is rejected, and an empty value is caught here too.
            if (TextUtils.isEmpty(oldPass) || oldPass.length < 6) {
                CommonUtils.toggleSoftInput(v, false)
                showMessage(getString(R.string.pwd_new_pwd_hint))
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            loadingDialog.show()
            val authRepository = viewModel.authRepository
            val api = authRepository.store.api.client.apiService as ApiService
            // PasswordModel receives the phone, then the trimmed password, then the code.
            val single = api.resetPassword(PasswordModel(phone, oldPass, pass))
            // Only completion matters, the response body is ignored
            val completable: Completable = single.ignoreElement()
            // The cleanup action runs only when the request completes normally, before completion
            // reaches the transformer and the observer.
            val withCleanup = completable.doOnComplete(StoreCleanupAction(authRepository, 1))
            val composed = ErrorResolverTransformer<Any>().apply(withCleanup) as Completable
            // Unlike bind submit, this switches to the main thread before the observer's callbacks
            // run.
            val observed: Completable = composed.observeOn(SchedulerProvider.mainThread())
            // Failures are resolved to text in smsCodeSentSubject. Completion goes to
            // ChangePassAction tagged 1, while the code request below uses tag 0.
            val observer = CallbackCompletableObserver(KotlinFunctionAdapter(16) { e: Throwable ->
                viewModel.smsCodeSentSubject.onNext(ExceptionTransform.resolveError(e).desc)
            }, ChangePassAction(viewModel, 1))
            observed.subscribe(observer)
            viewModel.a(observer)
        } else if (id == R.id.change_code_chronometer) {
            val completable = viewModel.authRepository.verifyMobile(phone)
            val observer = CallbackCompletableObserver(KotlinFunctionAdapter(15) { e: Throwable ->
                viewModel.smsCodeSentSubject.onNext(ExceptionTransform.resolveError(e).desc)
            }, ChangePassAction(viewModel, 0))
            completable.subscribe(observer)
            viewModel.a(observer)
            // As on the bind screen, the chronometer stays disabled for a two-minute countdown
            // (120000 ms).
            v.isEnabled = false
            codeTimer.setTime(System.currentTimeMillis() + 120000L)
            codeTimer.started = true
            codeTimer.updateRunning()
        } else if (id == R.id.change_phone_pass_toggle) {
            onPasswordToggle(v)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item!!.itemId == android.R.id.home) {
            // Unlike the bind screen's finish(), the up arrow here goes through the normal back
            // handling.
            onBackPressed()
        }
        val result = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return result
    }

    /**
     * A null transformation method shows the password as plain text, and
     * PasswordTransformationMethod masks it again. The icon is swapped to match the new state
     * before the flag flips.
     */
    fun onPasswordToggle(v: View) {
        if (passwordVisible) {
            passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
            passwordToggle.setImageResource(R.drawable.ic_password_invisible)
        } else {
            passwordInput.transformationMethod = null
            passwordToggle.setImageResource(R.drawable.ic_password_visible)
        }
        passwordVisible = !passwordVisible
    }
}
