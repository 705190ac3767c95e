package com.evbetor.app.ui.payment

import android.os.Looper
import app.data.util.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.PaymentIntentFactory
import server.ReaderServer
import support.Screen
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Job 28: the coin shop, opened as the app opens it (PaymentIntentFactory, open.page.PAY). */
@RunWith(RobolectricTestRunner::class)
class PayTest {
    private lateinit var server: ReaderServer

    private fun <T> bg(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    @Before
    fun signIn() {
        server = Screen.standIn()
        val auth = ServiceLocator.authRepository()
        val email = "buyer${System.nanoTime()}@example.com"
        bg {
            auth.sendNoLoginCode(email, "register").blockingGet()
            val code = Regex("\\d{6}").find(server.state.outbox.last().second)!!.value
            auth.checkEmailCodeNoLogin(email, "register", code).blockingGet()
            auth.registerEmail(email, "secret123", "Buyer").blockingGet()
        }
        repeat(100) { if (ServiceLocator.userId() <= 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
    }

    private fun waitFor(screen: Screen, text: String): Screen {
        repeat(10) { if (screen.texts().none { it.contains(text) }) screen.settle(1) }
        assertTrue(screen.describe(), screen.texts().any { it.contains(text) })
        return screen
    }

    @Test
    fun choosingAProductCreatesAnOrderAndEndsUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        val screen = waitFor(Screen().open(PaymentIntentFactory.createIntent(app, "test", false)), "100 coins")
        // The stand-in's coin products on Google Play, priced in dollars.
        assertTrue(screen.describe(), "US$0.99" in screen.texts() && "US$4.99" in screen.texts() && "500 coins+50 bonus" in screen.texts())
        val user = server.state.users.getValue(ServiceLocator.userId())
        val coins = user.coins

        // Google Play billing is unavailable here: the order stays open and nothing is added.
        waitFor(screen.tap("100 coins"), app.getString(net.lorrefen.sxyd.app.R.string.dialog_title_error_purchase))
        val order = server.state.orders.values.single { it.userId == user.id }
        assertEquals("coins_100" to 0, order.productId to order.status)
        assertEquals(coins, user.coins)
    }
}
