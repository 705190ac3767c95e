/*
 * Runs social sign-ins inside a headless fragment and sends every outcome into the view model's
 * single LiveData. Google and Line sign-ins come back through onActivityResult, matched by
 * REQUEST_GOOGLE and REQUEST_LINE. Any other request code goes to Facebook's CallbackManager.
 * Twitter authorizes against the host activity and posts straight into the same LiveData. The
 * arguments are read in onCreate before googleLoginManager is first touched, because its lazy
 * initializer captures googleClientId.
 */
package group.deny.snsauth

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineLoginApi
import group.deny.snsauth.otherlogins.TwitterLoginHelper

/**
 * The headless fragment that [AuthManager] adds to run a provider's sign-in: it starts the
 * provider's screens, receives their results and posts each outcome to [viewModel].
 */
class AuthFragment : Fragment() {
    var googleClientId: String? = null
    var lineChannelId: String? = null

    /**
     * Scoped to this fragment, so it lives as long as the fragment and not as long as the
     * activity.
     */
    val viewModel: AuthViewModel by lazy { ViewModelProvider(this)[AuthViewModel::class.java] }

    internal val googleLoginManager by lazy {
        // Built on first access with whatever googleClientId holds at that moment. The callback
        // either launches the given intent under REQUEST_GOOGLE or, when there is no intent, posts
        // the result directly.
        GoogleLoginManager(requireContext(), googleClientId).also { manager ->
            manager.callback = GoogleLoginCallback { intent, result ->
                if (intent != null) startActivityForResult(intent, REQUEST_GOOGLE) else result?.let { viewModel.postResult(it) }
            }
        }
    }

    /**
     * Creating the CallbackManager also registers the callback with the LoginManager singleton, so
     * it must be created before Facebook login starts.
     */
    private val facebookCallbacks: CallbackManager by lazy {
        CallbackManager.Factory.create().also {
            LoginManager.getInstance().registerCallback(it, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    viewModel.postResult(AuthSuccess(mapOf("token" to result.accessToken.token), AuthType.AUTH_TYPE_FACEBOOK))
                }

                override fun onCancel() {
                    viewModel.postResult(AuthResult(AuthResult.CANCELLED, AuthType.AUTH_TYPE_FACEBOOK))
                }

                override fun onError(error: FacebookException) {
                    // Every Facebook error is posted as the fixed code 1001, whatever the
                    // exception says.
                    viewModel.postResult(AuthFailure(1001, AuthType.AUTH_TYPE_FACEBOOK))
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            googleClientId = it.getString(ARG_GOOGLE)
            lineChannelId = it.getString(ARG_LINE)
        }
        // This first access builds the manager after the arguments above are read, then ties it to
        // this fragment's lifecycle.
        lifecycle.addObserver(googleLoginManager)
    }

    /** Facebook's login screen answers through the callbacks registered here. */
    fun prepareFacebook() {
        facebookCallbacks
    }

    fun loginTwitter() {
        TwitterLoginHelper.instance().getAuthClient()
            .authorize(requireActivity(), TwitterLoginHelper.createCallback(viewModel.result))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_LINE -> {
                val result = LineLoginApi.getLoginResultFromIntent(data)
                if (result.responseCode == LineApiResponseCode.CANCEL) {
                    viewModel.postResult(AuthResult(AuthResult.CANCELLED, AuthType.AUTH_TYPE_LINE))
                } else {
                    viewModel.postResult(AuthFailure(1001, AuthType.AUTH_TYPE_LINE))
                }
            }
            REQUEST_GOOGLE -> try {
                // When sign-in failed, getResult throws ApiException. The catch turns it into a
                // plain result carrying the status code, so a cancel (12501) reaches the cancel
                // callback and any other code reaches the error callback.
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                // A missing server auth code or ID token becomes an empty string, so both keys are
                // always present in the map.
                viewModel.postResult(AuthSuccess(mapOf("token" to (account.serverAuthCode ?: ""), "idToken" to (account.idToken ?: "")), AuthType.AUTH_TYPE_GOOGLE))
            } catch (e: ApiException) {
                viewModel.postResult(AuthResult(e.statusCode, AuthType.AUTH_TYPE_GOOGLE))
            }
            else -> facebookCallbacks.onActivityResult(requestCode, resultCode, data)
        }
    }

    class AuthViewModel : ViewModel() {
        val result = MutableLiveData<AuthResult>()

        /**
         * postValue can be called from any thread. If several values are posted before the main
         * thread runs, observers see only the last one.
         */
        fun postResult(value: AuthResult) {
            result.postValue(value)
        }
    }

    companion object {
        const val TAG = "group.deny.snsauth.AuthFragment"
        const val ARG_GOOGLE = "google_client_id"
        const val ARG_LINE = "line_channel_id"
        const val REQUEST_LINE = 2022
        const val REQUEST_GOOGLE = 2021
    }
}
