/*
 * Lets the user attach a phone number to the account: one click requests an SMS code and another
 * submits the number with that code to the bindMobile API. Both requests report back through the
 * view model's two PublishSubjects. CompletionAction pushes either the SMS success text into
 * messages or an item into refreshSignal, and each error handler pushes resolved error text into
 * messages. onCreate subscribes to both subjects on the main thread and hands every item to
 * BindPhoneConsumer. These subscriptions are kept in disposables until onDestroy.
 */
package com.evbetor.app.ui.account

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.evbetor.app.ads.KotlinFunctionAdapter
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.widget.CountDownChronometer
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.velverel.app.ui.BaseActivity
import com.velverel.app.ui.vip.LoadingDialog
import com.elritix.data.network.ApiService
import com.elritix.data.network.request.MobileModel
import com.elritix.data.transform.ErrorResolverTransformer
import com.elritix.data.transform.ExceptionTransform
import common.ListenerDispatcher
import app.data.util.ServiceLocator
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.regex.Pattern
import net.lorrefen.sxyd.app.R

class BindPhoneActivity : BaseActivity(), View.OnClickListener {
    lateinit var toolbar: Toolbar
    lateinit var phoneInput: EditText
    lateinit var codeInput: EditText
    lateinit var codeTimer: CountDownChronometer
    lateinit var submitButton: Button
    lateinit var loadingDialog: LoadingDialog

    lateinit var viewModel: BindPhoneViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bind_phone_act)

        phoneInput = findViewById(R.id.bind_phone_number)
        codeInput = findViewById(R.id.bind_code)
        codeTimer = findViewById(R.id.bind_code_chronometer)
        submitButton = findViewById(R.id.bind_submit)

        toolbar = findViewById(R.id.toolbar)
        toolbar.title = CommonUtils.convertChinese(getString(R.string.bind_toolbar_title))
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        loadingDialog = LoadingDialog(this).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        submitButton.setOnClickListener(this)
        codeTimer.setOnClickListener(this)
        codeTimer.onChronometerTickListener = ListenerDispatcher(this, 24)

        viewModel = BindPhoneViewModel(ServiceLocator.provideUserRepository(), ServiceLocator.provideAuthRepository())

        // Subjects are exposed read-only before being observed on the main thread
        val refreshSignal = viewModel.refreshSignal
        // Each refreshSignal item goes to a new BindPhoneConsumer tagged 0, and each messages item
        // below goes to one tagged 1. Functions.ON_ERROR_MISSING means an error reaching either
        // subject is not handled here but passed to RxJava's global error path.
        disposables.add(refreshSignal.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe({ BindPhoneConsumer(this, 0).accept(it) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
        val messages = viewModel.messages
        disposables.add(messages.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe({ BindPhoneConsumer(this, 1).accept(it) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.b()
        // Disposing the subscriptions stops the subjects from delivering items to this destroyed
        // activity.
        disposables.dispose()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        val phone = phoneInput.text.toString()
        val pass = codeInput.text.toString()
        // The number must be exactly eleven digits, because matches() tests the whole string: "1",
        // then one of 3, 5, 6, 7, 8 or 9, then nine digits. For example, "13800138000" passes,
        // while "12800138000" fails at the second digit and "+8613800138000" fails at the "+". The
        // check runs before the view id is read, so a chronometer click with a bad number is
        // rejected too.
        val pattern = Pattern.compile("1[356789]\\d{9}")
        val matcher = pattern.matcher(phone)
        if (!matcher.matches()) {
            CommonUtils.toggleSoftInput(v, false)
            val message = getString(R.string.bind_correct_phone_hint)
            loadingDialog.dismiss()
            // Shows the hint on the window's decor view, not on the clicked view.
            Snackbar.make(window.decorView, message, Snackbar.LENGTH_SHORT).show()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val id = v.id
        if (id == R.id.bind_submit) {
            // An empty code is checked only for submit; requesting a code needs just a valid
            // number.
            if (TextUtils.isEmpty(pass)) {
                CommonUtils.toggleSoftInput(v, false)
                Snackbar.make(v, getString(R.string.bind_correct_phone_code), Snackbar.LENGTH_SHORT).show()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            loadingDialog.show()
            // The cast throws ClassCastException if the client's apiService is not an ApiService.
            val api = viewModel.userRepository.store.api.client.apiService as ApiService
            val single = api.bindMobile(MobileModel(phone, pass))
            // Only completion matters, the response body is ignored
            val completable = single.ignoreElement()
            ExceptionTransform.serializerLazy
            val composed = ErrorResolverTransformer<Any>().apply(completable) as Completable
            // On failure, the exception is resolved to its description and shown through messages.
            // On success, CompletionAction with 1 takes its non-zero branch and emits on
            // refreshSignal. No observeOn is applied here; the subjects are switched to the main
            // thread where onCreate observes them.
            val observer = CallbackCompletableObserver(KotlinFunctionAdapter(12) { e ->
                viewModel.messages.onNext(ExceptionTransform.resolveError(e as Throwable).desc)
            }, CompletionAction(viewModel, 1))
            composed.subscribe(observer)
            viewModel.a(observer)
        } else if (id == R.id.bind_code_chronometer) {
            // On success, CompletionAction with 0 posts the SMS-sent text into messages.
            val completable = viewModel.authRepository.verifyMobile(phone)
            val observer = CallbackCompletableObserver(KotlinFunctionAdapter(11) { e ->
                viewModel.messages.onNext(ExceptionTransform.resolveError(e as Throwable).desc)
            }, CompletionAction(viewModel, 0))
            completable.subscribe(observer)
            viewModel.a(observer)
            // The chronometer is disabled so a second request cannot start while the countdown
            // runs. The countdown ends at now + 120000 ms, which is two minutes.
            v.isEnabled = false
            codeTimer.setTime(System.currentTimeMillis() + 120000L)
            codeTimer.started = true
            codeTimer.updateRunning()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen. Super is still called, and the item is
        // tracked.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        val result = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return result
    }
}
