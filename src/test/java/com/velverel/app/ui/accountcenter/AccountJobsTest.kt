package com.velverel.app.ui.accountcenter

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import app.data.util.ServiceLocator
import com.evbetor.app.ui.account.BindPhoneActivity
import com.velverel.app.ui.accountcenter.nickname.NickNameActivity
import navigation.deeplink.DeepLinkRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import support.Screen
import support.Screen.Companion.bg

/**
 * Jobs 24 to 26 (phone and password, e-mail binding, profile and nickname): each screen opened by
 * its own intent for a reader signed in with the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun Screen.field() = views().filterIsInstance<EditText>().single()

    @Test
    fun nicknameChangeIsSavedAndShownAndABlankOneIsRefused() {
        val server = Screen.standIn()
        Screen.signIn("Reader")
        val screen = Screen().open(Intent(app, NickNameActivity::class.java))
        // The field starts with the signed-in reader's nickname.
        assertEquals(screen.describe(), "Reader", screen.field().text.toString())

        // A blank name is refused before it is sent.
        screen.field().setText("   ")
        screen.tap("Save")
        assertEquals(app.getString(net.lorrefen.sxyd.app.R.string.nickname_input_hint), ShadowToast.getTextOfLatestToast())
        assertEquals("Reader", server.state.users.getValue(ServiceLocator.userId()).nick)

        screen.field().setText("Night Owl")
        screen.tap("Save").settle(1)
        assertEquals(app.getString(net.lorrefen.sxyd.app.R.string.nickname_updated), ShadowToast.getTextOfLatestToast())
        assertEquals("Night Owl", server.state.users.getValue(ServiceLocator.userId()).nick)
        // The stored user has it too, and the field shows it again from there.
        assertEquals("Night Owl", bg { ServiceLocator.provideUserRepository().rxUser().blockingFirst() }.nickname)

        // The stand-in's own rule (2 to 20 characters) comes back as its message.
        screen.field().setText("X")
        screen.tap("Save").settle(1)
        assertEquals("A nickname has 2 to 20 characters", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bindScreenListsWhichProvidersAreBound() {
        val server = Screen.standIn()
        Screen.signIn("Reader")
        server.state.users.getValue(ServiceLocator.userId()).sns["google"] = "reader.g@gmail.test"
        // /account/link, as the profile's bind row and the links reach it.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(DeepLinkRouter.openUriString(from, "sxapp://navigator/account/link", "test"))
        val texts = Screen().settle().texts()
        // Facebook, Google, then LINE; only Google is linked, under the stand-in's account name.
        assertEquals(texts.toString(), listOf("Facebook", "Link", "Google", "reader.g@gmail.test", "Linked", "LINE", "Link"),
            texts.filter { it in setOf("Facebook", "Google", "LINE", "Link", "Linked", "reader.g@gmail.test") })
    }

    @Test
    fun phoneIsBoundWithTheTextedCode() {
        val server = Screen.standIn()
        Screen.signIn("Reader")
        val screen = Screen().open(Intent(app, BindPhoneActivity::class.java))
        // A number outside the code's pattern is refused before any code is asked for.
        screen.type("Phone number", "12345").tap("Get code")
        assertTrue(server.state.outbox.none { it.first == "12345" })

        screen.type("Phone number", "13812345678").tap("Get code")
        screen.until("the texted code") { server.state.outbox.any { it.first == "13812345678" } }
        val code = Regex("\\d{6}").find(server.state.outbox.last { it.first == "13812345678" }.second)!!.value
        // A wrong code: the stand-in refuses and nothing is bound.
        screen.type("Code", "000000").tap("Link")
        assertEquals(null, server.state.users.getValue(ServiceLocator.userId()).mobile)
        screen.type("Code", code).tap("Link")
        assertEquals("13812345678", server.state.users.getValue(ServiceLocator.userId()).mobile)
        // The screen closes once bound.
        assertTrue(screen.describe(), screen.describe().startsWith("[no activity]"))
    }
}
