/*
 * Starts social sign-in for Google, LINE, Facebook and Twitter through a headless fragment that it
 * finds by tag or adds to the given fragment manager. The fragment carries the Google and LINE ids
 * as arguments and a view model whose result is observed for outcomes. login checks the needed id
 * or SDK state, then either starts that provider's flow or posts a failure at once, and finally
 * re-registers the result observer. The onResult, onFailed and onCancel setters return this, so
 * callers can chain them before the first login.
 */
package group.deny.snsauth

import net.lorrefen.sxyd.app.R
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager

import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.internal.Validate
import com.facebook.login.LoginManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi

@Suppress("MemberVisibilityCanBePrivate")
class AuthManager constructor(
    private val fragmentManager: FragmentManager,
    builder: AuthBuilder
) {
    /**
     * Read from the builder once; they reach the fragment only when the lazy block below creates
     * it.
     */
    private val googleClientId: String? = builder.googleClientId
    private val lineChannelId: String? = builder.lineChannelId

    /**
     * Reuses a fragment already registered under AuthFragment.TAG, so managers on the same
     * fragment manager share it; otherwise it creates one, stores both ids in its arguments and
     * adds it without a view container. commit() is asynchronous, so the fragment is attached only
     * when the transaction runs.
     */
    private val mAuthFragment by lazy {
        fragmentManager.findFragmentByTag(AuthFragment.TAG) as AuthFragment? ?: AuthFragment().also {
            it.arguments = android.os.Bundle().apply {
                putString(AuthFragment.ARG_GOOGLE, googleClientId)
                putString(AuthFragment.ARG_LINE, lineChannelId)
            }
            fragmentManager.beginTransaction().add(it, AuthFragment.TAG).commit()
        }
    }

    init {
        // The headless fragment is added now, so that it is attached before a button can call login.
        mAuthFragment
    }

    fun login(authType: AuthType) {
        val fragment = mAuthFragment
        when (authType) {
            AuthType.AUTH_TYPE_GOOGLE -> {
                // A null or empty id shows a toast and posts a failure with code 12501 instead of
                // starting any flow.
                if (fragment.googleClientId.isNullOrEmpty()) {
                    Toast.makeText(
                        fragment.requireContext(),
                        "Empty google client Id or No google auth sdk!",
                        Toast.LENGTH_SHORT
                    ).show()
                    fragment.viewModel.postResult(AuthFailure(12501, AuthType.AUTH_TYPE_GOOGLE))
                } else {
                    // 230815045 is passed as the minimum Google Play services version; any status
                    // other than SUCCESS counts as unavailable.
                    val available = GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(fragment.requireContext(), 230815045) == ConnectionResult.SUCCESS
                    if (!available) {
                        // Outdated Google Play services: offer an update before signing in
                        val dialog = AlertDialog.Builder(fragment.requireContext())
                            .setTitle(fragment.getString(R.string.update_dialog_title))
                            .setMessage(fragment.getString(R.string.update_dialog_message))
                            .setPositiveButton(fragment.getString(R.string.update_button_positive)) { _, _ ->
                                GoogleApiAvailability.getInstance()
                                    .makeGooglePlayServicesAvailable(fragment.requireActivity())
                            }
                            .setNegativeButton(fragment.getString(R.string.update_button_negative)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setOnDismissListener {
                                // Whichever way the dialog closes, dismissal starts the Google
                                // flow with false, which takes the GoogleSignInClient intent path
                                // rather than Credential Manager.
                                fragment.googleLoginManager.login(false)
                            }
                            .setCancelable(true)
                            .create()
                        dialog.show()
                    } else {
                        // available is always true in this branch, so this takes the Credential
                        // Manager path.
                        fragment.googleLoginManager.login(available)
                    }
                }
            }

            AuthType.AUTH_TYPE_LINE -> {
                if (fragment.lineChannelId.isNullOrEmpty()) {
                    Toast.makeText(fragment.requireContext(), "Empty Line Channel Id", Toast.LENGTH_SHORT).show()
                    fragment.viewModel.postResult(AuthFailure(1001, AuthType.AUTH_TYPE_LINE))
                } else {
                    val params = LineAuthenticationParams.Builder()
                        .scopes(listOf(Scope.PROFILE, Scope.OPENID_CONNECT))
                        .build()
                    val loginIntent = LineLoginApi.getLoginIntent(
                        fragment.requireContext(),
                        fragment.lineChannelId!!,
                        params
                    )
                    // The LINE result comes back through the fragment's activity-result callback
                    // under request code 2022.
                    fragment.startActivityForResult(loginIntent, 2022)
                }
            }

            AuthType.AUTH_TYPE_FACEBOOK -> try {
                val accessToken = AccessToken.getCurrentAccessToken()
                // A still-valid current token is logged out first, so the login below asks again
                // instead of reusing that session.
                if (accessToken != null && !accessToken.isExpired) {
                    LoginManager.getInstance().logOut()
                }
                Validate.hasInternetPermissions(fragment.requireContext())
                fragment.prepareFacebook()
                // Passing the fragment makes the Facebook login activity report back through that
                // fragment.
                LoginManager.getInstance().logInWithReadPermissions(fragment, listOf("email", "public_profile"))
            } catch (e: FacebookException) {
                // The SDK's own errors (such as not being initialised without an app id) end the
                // sign-in as a failed Facebook login, as its login callback does.
                fragment.viewModel.postResult(AuthFailure(1001, AuthType.AUTH_TYPE_FACEBOOK))
            }

            AuthType.AUTH_TYPE_TWITTER -> fragment.loginTwitter()

            else -> {}
        }

        // Removing the fragment's observers before observing again leaves one observer, so
        // repeated login calls do not deliver each result several times.
        mAuthFragment.viewModel.result.removeObservers(mAuthFragment)
        mAuthFragment.viewModel.result.observe(mAuthFragment, RestoreBillViewModel(authManager = this))
    }


    /**
     * 登录成功回调
     */
    fun onResult(result: (Map<String, String>, authType: AuthType) -> Unit): AuthManager {
        // Stores the callback and returns this for chaining; a later call replaces the earlier
        // callback.
        onResultCallback = result

        return this
    }

    /**
     * 登录失败回调
     */
    fun onFailed(error: (Int, AuthType) -> Unit): AuthManager {
        // Same pattern as onResult: stores the failure callback, replacing any previous one, and
        // returns this.
        onErrorCallback = error

        return this
    }

    /**
     * 登录取消回调
     */
    fun onCancel(cancel: (Int, AuthType) -> Unit): AuthManager {
        onCancelCallback = cancel

        return this
    }

    /**
     * These stay null until the matching setter runs; they are public, so they can also be set
     * directly.
     */
    var onResultCallback: ((Map<String, String>, AuthType) -> Unit)? = null

    var onErrorCallback: ((Int, AuthType) -> Unit)? = null

    var onCancelCallback: ((Int, AuthType) -> Unit)? = null
}
