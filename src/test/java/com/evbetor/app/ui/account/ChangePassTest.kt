package com.evbetor.app.ui.account

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import net.lorrefen.sxyd.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.Screen

/**
 * Job 24, the change-password screen: the signed-in reader's bound phone fills the (locked) phone
 * field and the code texted to it sets the new password, the form's checks come as messages before
 * anything is sent, the code is texted to the phone, and the eye shows and hides the new password.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePassTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun Screen.input(id: Int) = activity.findViewById<EditText>(id)

    /**
     * Sees the snackbar [text], then lets it go: a snackbar queued behind a shown one is held only
     * weakly by Material, and a garbage collection while it waits drops it.
     */
    private fun Screen.message(text: String) = waitFor(text).until("\"$text\" to go") { texts().none { it.contains(text) } }

    @Test
    fun boundPhoneIsLockedAndItsTextedCodeSetsTheNewPassword() {
        val server = Screen.standIn()
        val user = Screen.signIn("Reader") { mobile = "13812345678" }
        val screen = Screen().open(Intent(app, ChangePassActivity::class.java))
        screen.until("the bound phone") { screen.input(R.id.change_phone_number).text.toString() == "138****5678" }
        assertFalse(screen.input(R.id.change_phone_number).isEnabled)
        assertEquals("13812345678", (screen.activity as ChangePassActivity).userPhone)

        screen.tap("Get code")
        screen.until("the texted code") { server.state.outbox.any { it.first == "13812345678" } }
        val code = Regex("\\d{6}").find(server.state.outbox.last { it.first == "13812345678" }.second)!!.value
        screen.type("Code", code).type("New password", "secret9").tap("Change password")
        screen.until("the new password") { user.passwordHash == server.state.hash("secret9") }
    }

    @Test
    fun formIsCheckedAndTheCodeIsTextedToThePhone() {
        val server = Screen.standIn()
        Screen.signIn("Reader")
        val screen = Screen().open(Intent(app, ChangePassActivity::class.java))
        // No bound phone: the field stays empty and open.
        assertTrue(screen.input(R.id.change_phone_number).isEnabled)

        screen.type("Phone number", "12345").tap("Change password")
        screen.message(app.getString(R.string.bind_correct_phone_hint))

        screen.type("Phone number", "13912345678").tap("Change password")
        screen.message(app.getString(R.string.bind_correct_phone_code))

        screen.type("Code", "123456").type("New password", "12345 ").tap("Change password")
        screen.message(app.getString(R.string.pwd_new_pwd_hint))

        screen.tap("Get code")
        screen.until("the texted code") { server.state.outbox.any { it.first == "13912345678" } }
        screen.waitFor("短信验证码发送成功")
        // The timer holds off a second request while it counts down.
        assertFalse(screen.activity.findViewById<android.view.View>(R.id.change_code_chronometer).isEnabled)
    }

    @Test
    fun theEyeShowsAndHidesTheNewPassword() {
        Screen.standIn()
        Screen.signIn("Reader")
        val screen = Screen().open(Intent(app, ChangePassActivity::class.java))
        val toggle = screen.activity.findViewById<android.view.View>(R.id.change_phone_pass_toggle)
        // Every click on the form checks the phone first, the eye's too: without a valid number it
        // only asks for one.
        toggle.performClick()
        screen.waitFor(app.getString(R.string.bind_correct_phone_hint))
        screen.type("Phone number", "13912345678")
        // The first tap shows the password (the field keeps only its single-line transformation),
        // the next one masks it.
        toggle.performClick()
        assertTrue(screen.input(R.id.change_phone_pass).transformationMethod !is PasswordTransformationMethod)
        toggle.performClick()
        assertTrue(screen.input(R.id.change_phone_pass).transformationMethod is PasswordTransformationMethod)
    }
}
