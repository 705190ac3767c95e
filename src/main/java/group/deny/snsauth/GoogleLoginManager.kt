/*
 * Drives Google sign-in either through Credential Manager or through a GoogleSignInClient intent,
 * and reports the outcome to a callback. It is a lifecycle observer: its owner's onCreate builds
 * the client, the credential request and the coroutine scope, and login does nothing until that
 * has run. The Credential Manager path runs in the owner's lifecycle scope and turns the returned
 * credential into an ID token; the other path hands back the sign-in intent. onDestroy drops the
 * callback, so later results go nowhere.
 */
package group.deny.snsauth

import android.content.Context

import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

import kotlinx.coroutines.launch

internal class GoogleLoginManager : DefaultLifecycleObserver {
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private val context: Context
    /**
     * A null value becomes an empty string when passed to both builders in onCreate.
     */
    private val serverClientId: String?

    private lateinit var scope: LifecycleCoroutineScope
    var callback: GoogleLoginCallback? = null
    private lateinit var request: GetCredentialRequest

    constructor(context: Context, serverClientId: String?) : super() {
        this.context = context
        this.serverClientId = serverClientId
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        val signInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope(Scopes.EMAIL))
                .requestServerAuthCode(serverClientId ?: "")
                .requestEmail()
                .build()
        mGoogleSignInClient = GoogleSignIn.getClient(context, signInOptions)

        // Coroutines launched by login are cancelled when this owner's lifecycle is destroyed.
        scope = owner.lifecycleScope

        val signInWithGoogleOption: GetSignInWithGoogleOption =
            GetSignInWithGoogleOption.Builder(serverClientId = serverClientId ?: "")
                .build()

        request = GetCredentialRequest.Builder()
            .addCredentialOption(signInWithGoogleOption)
            .build()
    }

    /**
     * Only a CustomCredential of the Google ID token type that parses succeeds, giving a map with
     * the single key idToken; every other case reports AuthResult with code 1001 and a null
     * intent.
     */
    private fun handleSignIn(result: GetCredentialResponse) {
        val credential = result.credential
        if (credential is CustomCredential) {
            if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                try {
                    val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                    callback?.onLoginResult(
                        null,
                        AuthSuccess(
                            mapOf("idToken" to googleIdTokenCredential.idToken),
                            AuthType.AUTH_TYPE_GOOGLE
                        )
                    )
                } catch (e: GoogleIdTokenParsingException) {
                    callback?.onLoginResult(null, AuthResult(1001, AuthType.AUTH_TYPE_GOOGLE))
                }
            } else {
                callback?.onLoginResult(null, AuthResult(1001, AuthType.AUTH_TYPE_GOOGLE))
            }
        } else {
            callback?.onLoginResult(null, AuthResult(1001, AuthType.AUTH_TYPE_GOOGLE))
        }
    }

    fun login(useCredentialManager: Boolean) {
        // This check also guards scope and request, which the same onCreate sets; before it runs,
        // login returns silently and no callback fires.
        if (!this::mGoogleSignInClient.isInitialized) {
            return
        }

        if (useCredentialManager) {
            // getCredential suspends, so it runs in the lifecycle scope; only
            // GetCredentialException is caught and reported as code 1001.
            scope.launch {
                try {
                    val result = CredentialManager.create(context).getCredential(context, request)
                    handleSignIn(result)
                } catch (e: GetCredentialException) {
                    callback?.onLoginResult(null, AuthResult(1001, AuthType.AUTH_TYPE_GOOGLE))
                }
            }

        } else if (GoogleSignIn.getLastSignedInAccount(context) != null) {
            // An account that is already signed in has its access revoked first; the intent is
            // delivered only after revocation completes, whether it succeeded or failed.
            mGoogleSignInClient.revokeAccess().addOnCompleteListener {
                callback?.onLoginResult(mGoogleSignInClient.signInIntent, null)
            }
        } else {
            callback?.onLoginResult(mGoogleSignInClient.signInIntent, null)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Results arriving after this are dropped, because every report goes through callback?.
        callback = null
    }
}
