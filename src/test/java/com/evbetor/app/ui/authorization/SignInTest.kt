package com.evbetor.app.ui.authorization

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.KeyEvent
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.data.util.ServiceLocator
import com.elritix.data.transform.ErrorResolverTransformer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import support.Screen

/**
 * Jobs 21 to 23: e-mail register and sign-in, social sign-in, login expiry, from the sign-in
 * screen that LoginActivity.createIntent opens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun signInScreen() = Screen().open(LoginActivity.createIntent(app))

    /** The e-mail steps up to the password of a registered address. */
    private fun emailLogin(email: String, password: String): Screen =
        signInScreen().tap("Continue with email").type("Email address", email).tap("Next")
            .type("Password", password).tap("Sign in")

    private fun registeredUser(email: String, password: String) = Screen.standIn().state.let { st ->
        st.newUser("Reader").also { it.email = email; it.passwordHash = st.hash(password) }
    }

    @Test
    fun newEmailRegistersAndSignsIn() {
        val server = Screen.standIn()
        val logins = ArrayList<String>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { logins.add(intent.action!!) }
        }, IntentFilter("elritix.intent.action.USER_LOGIN"))

        val screen = signInScreen().tap("Continue with email").type("Email address", "new@reader.test").tap("Next")
        assertTrue(screen.describe(), "This email is not registered yet" in screen.texts())
        screen.until("the mailed code") { server.state.outbox.any { it.first == "new@reader.test" } }
        val code = server.state.outbox.last { it.first == "new@reader.test" }.second.takeLast(6)
        screen.type("Code", code).tap("Next").type("nickname", "Newbie").type("password", "secret1").tap("Finish")

        val user = server.state.userByEmail("new@reader.test")!!
        assertEquals("Newbie", user.nick)
        assertEquals(user.id, ServiceLocator.currentUserId())
        assertEquals(listOf("elritix.intent.action.USER_LOGIN"), logins)
        // The e-mail screen and the sign-in screen under it are closed.
        assertTrue(screen.describe(), screen.describe().startsWith("[no activity]"))
    }

    /** A wrong last digit of the mailed code, taken back with the delete key and typed again, gives the right code. */
    @Test
    fun aCodeDigitTakenBackWithDeleteIsReplaced() {
        val server = Screen.standIn()
        val screen = signInScreen().tap("Continue with email").type("Email address", "fix@reader.test").tap("Next")
        screen.until("the mailed code") { server.state.outbox.any { it.first == "fix@reader.test" } }
        val code = server.state.outbox.last { it.first == "fix@reader.test" }.second.takeLast(6)
        val input = screen.views().filterIsInstance<EditText>().first { it.hint?.toString()?.contains("Code") == true }
        input.setText(code.dropLast(1) + if (code.last() == '0') "1" else "0")
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        input.append(code.takeLast(1))
        screen.tap("Next").type("nickname", "Fix").type("password", "secret1").tap("Finish")
        assertEquals("Fix", server.state.userByEmail("fix@reader.test")?.nick)
    }

    /** A registered reader who resets the password signs in with the mailed code. */
    @Test
    fun theResetLinksCodeSignsIn() {
        val server = Screen.standIn()
        val user = registeredUser("forgot@reader.test", "secret1")
        val screen = signInScreen().tap("Continue with email").type("Email address", "forgot@reader.test").tap("Next")
            .tap("Reset password")
        screen.until("the mailed code") { server.state.outbox.any { it.first == "forgot@reader.test" } }
        val code = server.state.outbox.last { it.first == "forgot@reader.test" }.second.takeLast(6)
        screen.type("Code", code).tap("Next")
        assertEquals("Signed in", ShadowToast.getTextOfLatestToast())
        assertEquals(user.id, ServiceLocator.currentUserId())
        assertTrue(screen.describe(), screen.describe().startsWith("[no activity]"))
    }

    @Test
    fun emailRulesRefuse() {
        registeredUser("known@reader.test", "secret1")
        // A wrong password: the stand-in's message, and nobody signed in.
        val screen = emailLogin("known@reader.test", "wrong-pass")
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast())
        assertEquals(0, ServiceLocator.currentUserId())
        // A malformed address is refused before it is sent.
        screen.back().tap("Continue with email").type("Email address", "not-an-address").tap("Next")
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.describe(), "Email address" in screen.views().filterIsInstance<android.widget.EditText>().map { it.hint.toString() })
    }

    @Test
    fun lineAndFacebookSignInsEndWithoutSigningIn() {
        val screen = signInScreen().tap("Continue with LINE")
        assertEquals(0, ServiceLocator.currentUserId())
        assertEquals(LoginActivity::class.java, screen.activity.javaClass)
        // Facebook's service can't be reached here: its login fails, told by a toast, nothing thrown.
        screen.tap("Continue with Facebook").settle(3)
        assertEquals("Sign-in failed", ShadowToast.getTextOfLatestToast())
        assertEquals(0, ServiceLocator.currentUserId())
        assertEquals(LoginActivity::class.java, screen.activity.javaClass)
    }

    @Test
    fun expiredTokenBringsUpTheExpiryAlert() {
        val server = Screen.standIn()
        registeredUser("late@reader.test", "secret1")
        // The stand-in hands out a token that has already expired.
        server.state.tokenSeconds = -60
        val login = try {
            emailLogin("late@reader.test", "secret1")
        } finally {
            server.state.tokenSeconds = 30L * 24 * 3600
        }
        // A request for the user's profile, its error resolved as the app's view models do: the
        // stand-in answers 401 with code 5003 (as it does to the sign-in's own background syncs,
        // which may bring the alert up first).
        val screen = Screen()
        ServiceLocator.getUserRepository().getUserInfo().compose(ErrorResolverTransformer()).subscribe({}, {})
        screen.until("the alert") { screen.started.isNotEmpty() || login.started.any { it.component?.className == LoginExpiredAlertActivity::class.java.name } }
        val shown = listOf(screen, login).first { s -> s.started.any { it.component?.className == LoginExpiredAlertActivity::class.java.name } }
        assertEquals(shown.describe(), LoginExpiredAlertActivity::class.java, shown.activity.javaClass)
        assertTrue(shown.describe(), "Your session has expired. Please sign in again." in shown.texts())
    }
}
