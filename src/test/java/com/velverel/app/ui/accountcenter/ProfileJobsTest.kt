/*
 * Exercises the profile reached from the Me tab. profile() launches the app, answers the language
 * dialog, taps the reader's nickname and checks that UserInfoActivity opened. Tests sign in with
 * Screen.signIn, usually after Screen.standIn() returns a server whose state holds the users and
 * an outbox of sent messages. mailedCode polls that outbox for the six-digit code the screens ask
 * for. The binding tests first clear the user's e-mail and password hash to get an unbound
 * account. signInFails runs the auth repository's e-mail login on a background thread and reports
 * only whether it threw.
 */
package com.velverel.app.ui.accountcenter

import app.data.util.ServiceLocator
import com.evbetor.app.ui.account.bind.BindActivity
import com.evbetor.app.ui.account.email.EmailBindActivity
import com.velverel.app.ui.accountcenter.nickname.NickNameActivity
import com.velverel.app.ui.accountcenter.userinfo.UserInfoActivity
import com.velverel.app.ui.accountcenter.userinfo.UserInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import net.lorrefen.sxyd.app.R
import server.ReaderServer
import support.Screen
import support.Screen.Companion.bg

/**
 * Jobs 25 and 26 from the Me tab: its header opens the profile, whose rows open e-mail binding and
 * the password change, on a reader signed in with the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfileJobsTest {
    private fun profile(nickname: String): Screen {
        val screen = Screen().launch().tap("Traditional Chinese").tap("Confirm")
        // until waits for the nickname to appear, because tapping a label that is not shown yet
        // would fail.
        screen.tap("Me").until("the reader's nickname") { nickname in screen.texts() }.tap(nickname)
        assertEquals(screen.describe(), UserInfoActivity::class.java, screen.activity.javaClass)
        return screen
    }

    private fun mailedCode(server: ReaderServer, email: String, screen: Screen): String {
        screen.until("the mailed code") { server.state.outbox.any { it.first == email } }
        // The last message sent to the address is used, so a resent code wins. The first six-digit
        // run is taken, and !! fails the test if there is none; for example, "Your code is 482913"
        // gives 482913.
        return Regex("\\d{6}").find(server.state.outbox.last { it.first == email }.second)!!.value
    }

    private fun signInFails(email: String, password: String) =
        runCatching { bg { ServiceLocator.authRepository().emailLogin(email, password).blockingGet() } }.isFailure

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun theHeaderOpensTheProfileWhoseRowsOpenTheirScreens() {
        val user = Screen.signIn("Juniper Fan")
        // This is the local part of the bound e-mail; for "juniper" the expected masked form is ju
        // + ** + er.
        val name = user.email!!.substringBefore('@')
        // The bound address shows with the middle of its name hidden (more than four letters: two, **, two).
        val screen = profile("Juniper Fan").waitFor(name.take(2) + "**" + name.takeLast(2) + "@example.com")
        // The profile's view built again on the same fragment still shows the reader and answers taps.
        val fragments = (screen.activity as UserInfoActivity).supportFragmentManager
        // Detaching and then reattaching the same fragment tears down its view and builds it
        // again, so the taps below exercise the rebuilt view.
        val fragment = fragments.fragments.first { it is UserInfoFragment }
        fragments.beginTransaction().detach(fragment).commitNow()
        fragments.beginTransaction().attach(fragment).commitNow()
        screen.waitFor("Juniper Fan").tap("Juniper Fan")
        assertEquals(screen.describe(), NickNameActivity::class.java, screen.activity.javaClass)
        // back() returns the Screen, so each row is tapped from the profile again.
        screen.back().tap("Linked accounts")
        assertEquals(screen.describe(), BindActivity::class.java, screen.activity.javaClass)
        screen.back().tap("Change password")
        // The password change opens the same EmailBindActivity that e-mail binding uses.
        assertEquals(screen.describe(), EmailBindActivity::class.java, screen.activity.javaClass)
    }

    @Test
    fun anEmailBoundWithTheMailedCodeSignsIn() {
        val server = Screen.standIn()
        val user = Screen.signIn("Juniper Fan")
        // A reader who signed in another way: no e-mail on the account yet.
        synchronized(server.state) { user.email = null; user.passwordHash = null }
        val screen = profile("Juniper Fan").waitFor("Not linked").tap("Not linked")
        assertEquals(screen.describe(), EmailBindActivity::class.java, screen.activity.javaClass)

        screen.type("E-mail address", "juniper@example.com").tap("Sending…")
        val code = mailedCode(server, "juniper@example.com", screen)
        screen.waitFor("Enter the code sent to juniper@example.com")
        screen.type("Code", code).tap("Next").waitFor("Set a password of 6 to 20 characters")
        screen.type("New password", "lantern42").type("New password again", "lantern42").tap("Confirm")
        // The screen's closing is polled rather than asserted at once.
        screen.until("the bind screen to close") { screen.activity !is EmailBindActivity }
        // The server's user record, not the screen, is what shows the address is bound.
        assertEquals("juniper@example.com", server.state.users.getValue(user.id).email)

        // The bound e-mail and its password now sign the reader in.
        assertTrue(!signInFails("juniper@example.com", "lantern42"))
        // After the login the current user id must still be the same account.
        assertEquals(user.id, ServiceLocator.userId())
    }

    @Test
    fun aChangedPasswordMakesTheOldOneFail() {
        val server = Screen.standIn()
        val user = Screen.signIn("Clockmaker")
        val email = user.email!!
        val screen = profile("Clockmaker").waitFor("Change password").tap("Change password")
        assertEquals(screen.describe(), EmailBindActivity::class.java, screen.activity.javaClass)

        // The code goes to the bound e-mail as soon as the screen opens.
        val code = mailedCode(server, email, screen)
        // The prompt names the bound address, and the code was sent without the reader typing one.
        screen.waitFor("A code was sent to $email")
        screen.type("Code", code).tap("Next").waitFor("Set a password of 6 to 20 characters")
        screen.type("New password", "quill2026").type("New password again", "quill2026").tap("Next")
        screen.until("the password screen to close") { screen.activity !is EmailBindActivity }

        // secret123 is the password that the refused-change test below still accepts, and here it
        // must now fail.
        assertTrue(signInFails(email, "secret123"))
        assertTrue(!signInFails(email, "quill2026"))
    }

    // Error paths: what the bind and password screens refuse.

    @Test
    fun bindingRefusesABadAddressAWrongCodeAndUnequalOrShortPasswords() {
        val server = Screen.standIn()
        val user = Screen.signIn("Lantern")
        synchronized(server.state) { user.email = null; user.passwordHash = null }
        val screen = profile("Lantern").waitFor("Not linked").tap("Not linked")

        // Not an address: refused before any code is mailed.
        screen.type("E-mail address", "lantern-at-example").tap("Sending…")
        assertEquals(string(R.string.email_email_check_failed), ShadowToast.getTextOfLatestToast())
        // No outbox entry starts with "lantern", so no code was sent for the malformed address.
        assertTrue(server.state.outbox.none { it.first.startsWith("lantern") })

        screen.type("E-mail address", "lantern@example.com").tap("Sending…")
        val code = mailedCode(server, "lantern@example.com", screen)
        // A wrong code: the stand-in's refusal shows and the address stays unbound.
        screen.waitFor("Enter the code sent to").type("Code", if (code == "000000") "111111" else "000000").tap("Next")
        screen.until("the stand-in's refusal") { ShadowToast.getTextOfLatestToast() == "The verification code is wrong or has expired" }
        // A null e-mail shows the refused code bound nothing.
        assertNull(server.state.users.getValue(user.id).email)

        screen.type("Code", code).tap("Next").waitFor("Set a password of 6 to 20 characters")
        // Unequal, then too short: both refused on the screen, no password is set.
        screen.type("New password", "lantern42").type("New password again", "lantern43").tap("Confirm")
        // Unequal passwords are caught first, showing email_bind_check_pass_accordance; the length
        // check with email_set_pass_hint comes next.
        assertEquals(string(R.string.email_bind_check_pass_accordance), ShadowToast.getTextOfLatestToast())
        screen.type("New password", "abc").type("New password again", "abc").tap("Confirm")
        assertEquals(string(R.string.email_set_pass_hint), ShadowToast.getTextOfLatestToast())
        // A null passwordHash shows that neither refused pair was stored on the server.
        assertNull(server.state.users.getValue(user.id).passwordHash)
    }

    @Test
    fun aNewPasswordShorterThanSixIsRefused() {
        val server = Screen.standIn()
        val user = Screen.signIn("Clockmaker")
        val email = user.email!!
        val screen = profile("Clockmaker").waitFor("Change password").tap("Change password")
        val code = mailedCode(server, email, screen)
        screen.waitFor("A code was sent to $email").type("Code", code).tap("Next").waitFor("Set a password of 6 to 20 characters")
        // abc12 has five characters, one fewer than the six the hint asks for.
        screen.type("New password", "abc12").type("New password again", "abc12").tap("Next")
        assertEquals(string(R.string.email_set_pass_hint), ShadowToast.getTextOfLatestToast())
        // The old password still signs in, so the refused change left it in place.
        assertTrue(!signInFails(email, "secret123"))
    }
}
