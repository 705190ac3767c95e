/*
 * Shows a login prompt dialog with Google, Facebook and other sign-in options, and reports the
 * result to the hosting activity. Button clicks, throttled to 300 ms, show a loading dialog and
 * start a provider login through the lazily built AuthManager. The onErrorCallback wired in
 * onCreateView passes the provider's token to SocialLoginViewModel. The view model's subject then
 * drives the outcome: on success the user is tracked, the activity result is set to OK,
 * onFinishCallback runs and the dialog closes; on an error a message is shown and the dialog also
 * closes. All subscriptions share one CompositeDisposable, which is handled in onDestroyView.
 */
package com.velverel.app.ui.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.credentials.y_2
import androidx.databinding.g_2
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsHelper
import app.data.util.ServiceLocator
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ErrorState
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.ui.authorization.SocialLoginViewModel
import com.evbetor.app.util.CommonUtils
import com.velverel.app.ui.vip.LoadingDialog
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.reader.ReaderDelayedTask
import group.deny.snsauth.AuthBuilder
import group.deny.snsauth.AuthManager
import group.deny.snsauth.AuthType
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import scheduler.SchedulerProvider
import util.StatusBarUtils

/**
 * 通用的使用登录的弹框提示
 */
@SuppressLint("ValidFragment")
class NewLoginCommonHintDialog : DialogFragment() {

    /**
     * Runs after a successful login, just before the dialog dismisses itself; if it is left null,
     * success only sets the activity result.
     */
    var onFinishCallback: ReaderDelayedTask? = null
    var facebookLoginButton: LinearLayout? = null
    var googleLoginButton: LinearLayout? = null
    var otherLoginView: TextView? = null
    var closeView: View? = null
    /**
     * Assigned in onViewCreated, which runs after onCreateView, so the subscription and auth
     * callbacks set up earlier reach it through ?. .
     */
    var loadingDialog: LoadingDialog? = null

    /**
     * Built on first use from the repository that ServiceLocator provides, and cleared in
     * onDestroyView.
     */
    val viewModel by lazy {
        SocialLoginViewModel(ServiceLocator.provideAuthRepository())
    }

    val disposables = CompositeDisposable()
    /**
     * Lazy so that childFragmentManager is read only once the fragment is attached, because
     * reading it earlier throws IllegalStateException.
     */
    val authManager: AuthManager by lazy {

        val authBuilder = AuthBuilder(childFragmentManager).apply {
            googleClientId = "GOOGLE_CLIENT_ID_PLACEHOLDER"
            lineChannelId = "LINE_CHANNEL_ID_PLACEHOLDER"
        }

        AuthManager(childFragmentManager, authBuilder)
    }



    /**
     * Uses the full-screen loading theme; onStart then narrows the window width.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), net.lorrefen.sxyd.app.R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view =  inflater.inflate(
            net.lorrefen.sxyd.app.R.layout.new_login_dialog,
            container,
            false
        ).apply {
            facebookLoginButton = findViewById(net.lorrefen.sxyd.app.R.id.login_facebook)
            googleLoginButton = findViewById(net.lorrefen.sxyd.app.R.id.login_google)
            otherLoginView = findViewById(net.lorrefen.sxyd.app.R.id.other_login)
            closeView = findViewById(net.lorrefen.sxyd.app.R.id.login_dialog_hide)
        }

        requireActivity().setTitle(net.lorrefen.sxyd.app.R.string.login_page_title)

        disposables.d(
            viewModel.subject
                .hide()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext {

                    // Each emission carries a state plus optional data. The data's first flag
                    // picks register or login tracking, and its second value is the tracked item.
                    when (val state = it.state) {
                        is CommentStatus -> {
                            // A user id of 0 or below counts as no logged-in user, so the
                            // analytics identity is set only for positive ids.
                            if (ServiceLocator.getUserId() > 0) {
                                SensorsAnalytics.loginByUserId(ServiceLocator.getUserId())
                            }

                            it.data?.let {data->
                                if (data.first) {
                                    SensorsAnalytics.trackRegister(data.second!!, null, true)
                                } else {
                                    SensorsAnalytics.trackLogin(data.second!!, null, true)
                                }
                            }
                            loadingDialog?.dismiss()
                            AnalyticsHelper.onLoginSuccess()
                            CommonUtils.sendUserBroadcasts(requireContext())
                            // The result is set on the host activity before onFinishCallback runs
                            // and the dialog dismisses, so the callback already sees RESULT_OK.
                            requireActivity().setResult(Activity.RESULT_OK)
                            onFinishCallback?.run()
                            dismiss()
                        }

                        is ErrorState -> {
                            val errMessage =
                                StatusBarUtils.getErrorMessage(requireContext(), state.code, state.message)
                            y_2.m(requireContext(), errMessage)
                            // Codes -1 and -2 get an "n~" suffix and every other code gets "s~".
                            // For example, code -1 gives "-1n~" and code 500 gives "500s~".
                            val trackErrMessage: String = when (state.code) {
                                -2 -> "${state.code}n~"
                                -1 -> "${state.code}n~"
                                else -> "${state.code}s~"
                            }
                            it.data?.let {data->
                                if (data.first) {
                                    SensorsAnalytics.trackRegister(data.second!!, trackErrMessage, false)
                                } else {
                                    SensorsAnalytics.trackLogin(data.second!!, trackErrMessage, false)
                                }
                            }
                            loadingDialog?.dismiss()
                            // An error also closes the dialog, so the user must reopen it to
                            // retry.
                            dismiss()
                        }
                    }

                }
                .subscribe()
        )

        authManager.onCancelCallback = { _, _ ->
            loadingDialog?.dismiss()
        }

        authManager.onResultCallback = { _, _ ->

            loadingDialog?.dismiss()

            y_2.m(
                requireContext(),
                getString(net.lorrefen.sxyd.app.R.string.sign_in_failed)
            )
        }

        // Hands the provider's data map to the matching view model login; any other auth type is
        // ignored.
        authManager.onErrorCallback = { data, authType ->
            when (authType) {
                AuthType.AUTH_TYPE_GOOGLE -> {
                    // The "token" entry wins over "idToken". With only idToken "abc" present the
                    // call is loginWithGoogle("abc", true), and with neither entry it is
                    // loginWithGoogle("", false).
                    val idToken = data["idToken"] ?: ""
                    viewModel.loginWithGoogle(
                        data["token"] ?: idToken,
                        idToken.isNotEmpty()
                    )
                }
                AuthType.AUTH_TYPE_FACEBOOK -> viewModel.loginWithFacebook(data["token"] ?: "")

                AuthType.AUTH_TYPE_LINE -> viewModel.loginWithLine(data["token"] ?: "")

                else -> Unit
            }
        }

        try {
            googleLoginButton!!.visibility = View.VISIBLE
        } catch (ignored: ClassNotFoundException) {
            googleLoginButton!!.visibility = View.GONE
        }

        // This check runs after the block above and decides the button's final visibility: any
        // result other than SUCCESS hides Google login.
        val gPlayAvail = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(requireContext())
        if (gPlayAvail == ConnectionResult.SUCCESS) {
            googleLoginButton!!.visibility = View.VISIBLE
        } else {
            googleLoginButton!!.visibility = View.GONE
        }

        return view
    }

    override fun onDestroyView() {
        // The loading dialog is dismissed first so it does not stay on screen once the view is
        // gone.
        loadingDialog?.dismiss()
        super.onDestroyView()
        viewModel.clear()
        disposables.e()
    }

    override fun onStart() {
        super.onStart()

        dialog?.let { dialog ->
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            // The dialog takes 77.6% of the display width, truncated to an int, and its height
            // wraps the content. A 1080 px wide display gives 838 px.
            val width = (0.776 * dm.widthPixels).toInt()
            dialog.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touching outside does not cancel the loading dialog, so it stays until an auth callback
        // or the state subscription dismisses it.
        loadingDialog = LoadingDialog(context).apply {
            setCanceledOnTouchOutside(false)
        }

        //Google 登录
        disposables.b(
            g_2.b(googleLoginButton!!).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe {
                    // throttleFirst keeps only the first click in each 300 ms window, so a double
                    // tap starts a single Google login; the other buttons are throttled the same
                    // way.
                    loadingDialog!!.message = getString(net.lorrefen.sxyd.app.R.string.login_page_start_google)
                    loadingDialog!!.show()
                    authManager.login(AuthType.AUTH_TYPE_GOOGLE)
                }
        )

        //Facebook 登录
        disposables.b(
            g_2.b(facebookLoginButton!!).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe {

                    loadingDialog?.message = getString(net.lorrefen.sxyd.app.R.string.login_page_loading)
                    loadingDialog?.show()

                    authManager.login(AuthType.AUTH_TYPE_FACEBOOK)
                }
        )

        //其他登录方式
        disposables.b(
            g_2.b(otherLoginView!!).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe {
                    // Closes this prompt before opening LoginActivity for the remaining sign-in
                    // methods.
                    dismiss()
                    LoginActivity.start(requireContext())
                }
        )

        disposables.b(
            g_2.b(closeView!!)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe { dismiss() }
        )

    }
}
