/*
 * Shows social and email sign-in choices and turns a finished login into an activity result. A
 * button tap shows the loading dialog and starts an AuthManager flow. Its result callback hands
 * the provider token to SocialLoginViewModel, whose subject stream, handled on the main thread,
 * either records analytics and finishes the host activity with RESULT_OK, or dismisses the dialog
 * and shows an error toast. Subscriptions and the local broadcast receiver last from onCreateView
 * to onDestroyView, while the EventBus registration lasts from onAttach to onDetach.
 */
package com.evbetor.app.ui.authorization

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jakewharton.rxbinding2.view.RxView
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsHelper
import app.data.util.ServiceLocator
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ErrorState
import io.reactivex.android.schedulers.AndroidSchedulers
import util.StatusBarUtils
import app.vip.DispatchingClickListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.evbetor.app.ui.authorization.email.EmailLoginActivity
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.util.ToastUtil
import com.velverel.app.ui.vip.LoadingDialog
import group.deny.app.analytics.SensorsAnalytics
import group.deny.snsauth.AuthBuilder
import group.deny.snsauth.AuthManager
import group.deny.snsauth.AuthType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Objects
import java.util.concurrent.TimeUnit
import net.lorrefen.sxyd.app.R
import elritix.io.component.widget.IconTextView

class SocialSignInFragment : Fragment() {
    private var loginFacebook: IconTextView? = null
    private var loginGoogle: IconTextView? = null
    private var loginLine: View? = null
    private var loginEmail: View? = null
    private var loginHint: TextView? = null
    private var loginHistory: TextView? = null
    private var signInOtherTitle: TextView? = null
    /**
     * Null until onCreateView creates it, so code running before then must not rely on it.
     */
    var presenter: SocialLoginViewModel? = null
    /**
     * Holds every Rx subscription made in onCreateView and onViewCreated, so they are all disposed
     * together in onDestroyView.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Created in onViewCreated. It is shown when a social login starts and dismissed on success,
     * error or cancel.
     */
    var progressDialog: LoadingDialog? = null
    /**
     * Registered for WECHAT_LOGIN local broadcasts in onCreateView; the same instance must be
     * passed to unregisterReceiver in onDestroyView.
     */
    private var wechatReceiver: SocialSignInReceiver? = null

    /**
     * Built on first use from childFragmentManager, which needs the fragment to be attached. The
     * callbacks are assigned in onCreateView, before any button can call login.
     */
    private val authManager by lazy {
        AuthManager(
            childFragmentManager,
            AuthBuilder(childFragmentManager).apply {
                googleClientId = "GOOGLE_CLIENT_ID_PLACEHOLDER.apps.googleusercontent.com"
                lineChannelId = "LINE_CHANNEL_ID_PLACEHOLDER"
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration here pairs with unregister in onDetach, so onLoginSuccessReceive can fire
        // only while the fragment is attached.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.sx_sign_in_frag2, container, false)
        loginFacebook = view.findViewById<View>(R.id.login_facebook) as IconTextView
        loginGoogle = view.findViewById<View>(R.id.login_google) as IconTextView
        loginLine = view.findViewById(R.id.login_line)
        loginEmail = view.findViewById(R.id.login_email)
        loginHint = view.findViewById(R.id.login_hint)
        loginHistory = view.findViewById(R.id.login_history)
        signInOtherTitle = view.findViewById(R.id.sign_in_other_title)

        @Suppress("DEPRECATION")
        Objects.toString(requireActivity().resources.configuration.locale)
        requireActivity().setTitle(CommonUtils.convertChinese(getString(R.string.login_page_title)))
        presenter = SocialLoginViewModel(ServiceLocator.provideAuthRepository())
        wechatReceiver = SocialSignInReceiver(this)
        val mIntentFilter = IntentFilter()
        mIntentFilter.addAction("WECHAT_LOGIN")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(wechatReceiver!!, mIntentFilter)
        // hide exposes the subject only as an Observable. observeOn moves each item to the main
        // thread, because the handler touches views, toasts and the activity.
        val disposable = presenter!!.subject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { resource ->
                if (resource.state == CommentStatus) {
                    // The analytics user is bound only when a positive user id exists.
                    if (ServiceLocator.currentUserId() > 0) {
                        SensorsAnalytics.loginByUserId(ServiceLocator.currentUserId())
                    }
                    (resource.data as Pair<Boolean, String>?)?.let {
                        if (it.first) {
                            SensorsAnalytics.trackRegister(it.second, null, true)
                        } else {
                            SensorsAnalytics.trackLogin(it.second, null, true)
                        }
                    }
                    progressDialog?.dismiss()
                    AnalyticsHelper.logRegistrationComplete()
                    // The broadcast is sent first, then RESULT_OK is set before finish, so the
                    // caller of this activity receives OK.
                    CommonUtils.sendUserBroadcasts(requireContext())
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                } else if (resource.state is ErrorState) {
                    val err = resource.state as ErrorState
                    progressDialog?.dismiss()
                    val message = StatusBarUtils.getErrorMessage(
                        requireContext(),
                        err.code,
                        err.message
                    )
                    ToastUtil.show(requireContext(), message)
                    // Prefixed error code reported to analytics
                    val errorCode = when (err.code) {
                        -1 -> "n~"
                        -2 -> "n~"
                        else -> "s~"
                    } + err.code
                    (resource.data as Pair<Boolean, String>?)?.let {
                        // Worked values: code -1 gives "n~-1", -2 gives "n~-2", and any other
                        // code, such as 401, gives "s~401". A failure is tracked only when data
                        // carries the Pair.
                        SensorsAnalytics.trackLogin(it.second, errorCode, false)
                    }
                }
            }.subscribe()

        compositeDisposable.add(disposable)
        // Maps each provider's token map to the matching view model call. Any other AuthType is
        // ignored, and the loading dialog then stays open.
        authManager.onResultCallback = { token, authType ->
            when (authType) {
                AuthType.AUTH_TYPE_GOOGLE -> {
                    // Worked cases for the call below: {idToken:"abc"} without "token" gives
                    // loginWithGoogle("abc", true), and an empty map gives ("", false).
                    val idToken = token["idToken"] ?: ""
                    presenter?.loginWithGoogle(token["token"] ?: idToken, idToken.isNotEmpty())
                }
                AuthType.AUTH_TYPE_FACEBOOK -> {
                    presenter?.loginWithFacebook(token["token"] ?: "")
                }
                AuthType.AUTH_TYPE_LINE -> {
                    presenter?.loginWithLine(token["token"] ?: "")
                }
                else -> {
                }
            }
        }

        // A failed flow closes the dialog and shows a generic failure toast; the view model is not
        // called.
        authManager.onErrorCallback = { _, _ ->
            progressDialog?.dismiss()
            ToastUtil.show(requireContext(), getString(R.string.sign_in_failed))
        }

        authManager.onCancelCallback = { _, _ ->
            progressDialog?.dismiss()
        }

        loginFacebook?.text = CommonUtils.convertChinese(getString(R.string.login_facebook))
        loginGoogle?.text = CommonUtils.convertChinese(getString(R.string.login_google))
        loginHistory?.text = CommonUtils.convertChinese(getString(R.string.login_history))
        signInOtherTitle?.text = CommonUtils.convertChinese(getString(R.string.login_other))

        try {
            loginGoogle!!.setVisibility(View.VISIBLE)
        } catch (e: ClassNotFoundException) {
            loginGoogle!!.setVisibility(View.GONE)
        }
        // This Play Services check sets the final Google button visibility and overrides the
        // earlier setting; the button is hidden for any result other than SUCCESS.
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        if (code != ConnectionResult.SUCCESS) {
            loginGoogle!!.setVisibility(View.GONE)
        } else {
            loginGoogle!!.setVisibility(View.VISIBLE)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cannot be closed by an outside tap, so it stays up until the stream or an auth callback
        // dismisses it.
        progressDialog = LoadingDialog(requireContext()).apply { setCanceledOnTouchOutside(false) }


        loginHistory!!.paint.isUnderlineText = true
        val defaultColor = Color.parseColor("#4E96EF")
        val original = CommonUtils.convertChinese(getString(R.string.login_terms_hint))
        val spannableString = SpannableStringBuilder(original)
        // Two links are laid over fixed offsets: 11 to 15, and 17 to the end of the text. The
        // offsets do not follow the text, so the converted hint has to keep that layout.
        spannableString.setSpan(
            SignInLinkSpan(defaultColor, this, 0),
            11,
            15,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            SignInLinkSpan(defaultColor, this, 1),
            17,
            original.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod, taps on the spans would not reach SignInLinkSpan.
        loginHint!!.movementMethod = LinkMovementMethod.getInstance()

        loginHint!!.text = spannableString

        loginHint!!.setMinLines(5)
        // throttleFirst drops repeat taps within 300 ms, so a double tap starts only one Google
        // flow. The Line, Facebook and email buttons below use the same guard.
        compositeDisposable.add(
            RxView.clicks(loginGoogle!!)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progressDialog?.show()
                    authManager.login(AuthType.AUTH_TYPE_GOOGLE)
                }, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION)
        )

        compositeDisposable.add(
            RxView.clicks(loginLine!!).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        progressDialog?.show()
                        authManager.login(AuthType.AUTH_TYPE_LINE)
                    }, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION
                )
        )

        compositeDisposable.add(
            RxView.clicks(loginFacebook!!)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        progressDialog?.show()
                        authManager.login(AuthType.AUTH_TYPE_FACEBOOK)
                    }, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION
                )
        )

        loginHistory!!.setOnClickListener(DispatchingClickListener(this, 9))

        // Email sign-in opens EmailLoginActivity with a fixed "key" extra. It shows no loading
        // dialog because no AuthManager flow runs.
        compositeDisposable.add(
            RxView.clicks(loginEmail!!).throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val context = requireContext()
                    val intent = Intent(context, EmailLoginActivity::class.java)
                    intent.putExtra("key", "login_no_email")
                    context.startActivity(intent)
                }, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION)
        )

    }

    override fun onResume() {
        super.onResume()
        @Suppress("DEPRECATION")
        Objects.toString(resources.configuration.locale)
    }


    /**
     * EventBus calls this when a LoginSuccessEvent is posted while the fragment is registered. It
     * closes the host activity without setting a result.
     */
    @Subscribe
    fun onLoginSuccessReceive(loginSuccessEvent: LoginSuccessEvent) {
        requireActivity().finish()
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The dialog is dismissed before the view goes away. requireContext still works here because
     * onDetach has not run yet.
     */
    override fun onDestroyView() {
        progressDialog?.dismiss()
        super.onDestroyView()
        if (presenter != null) {
            presenter!!.b()
        }
        // A disposed CompositeDisposable disposes anything added to it later, so this instance
        // cannot hold new subscriptions.
        compositeDisposable.dispose()
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(wechatReceiver!!)
    }


    /**
     * A single-constant enum posted through EventBus to trigger onLoginSuccessReceive.
     */
    enum class LoginSuccessEvent {
        EVENT,
    }
}
