package com.evbetor.app.ui.payment

import androidx.fragment.app.FragmentActivity
import group.deny.platform_api.payment.model.ActionStatus
import net.lorrefen.sxyd.app.R
import outcome.PurchaseInfo
import outcome.PurchaseResult
import app.data.util.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import payment.PaymentIntentFactory
import server.ReaderServer
import support.Screen
import support.Screen.Companion.waitFor

/** Job 28: the coin shop, opened as the app opens it (PaymentIntentFactory, open.page.PAY). */
@RunWith(RobolectricTestRunner::class)
// A phone's screen, so the list binds down to its footer.
@Config(qualifiers = "w411dp-h891dp")
class PayTest {
    private lateinit var server: ReaderServer

    @Before
    fun signIn() {
        server = Screen.standIn()
        Screen.signIn("Buyer")
    }

    @Test
    fun choosingAProductCreatesAnOrderAndEndsUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Screen().open(PaymentIntentFactory.createIntent(app, "test", false)).waitFor("100 coins")
        // The stand-in's coin products on Google Play, priced in dollars.
        assertTrue(screen.describe(), "US$0.99" in screen.texts() && "US$4.99" in screen.texts() && "500 coins+50 bonus" in screen.texts())
        val user = server.state.users.getValue(ServiceLocator.userId())
        val coins = user.coins

        // Google Play billing is unavailable here: the order stays open and nothing is added.
        screen.tap("100 coins").waitFor(app.getString(R.string.dialog_title_error_purchase))
        val order = server.state.orders.values.single { it.userId == user.id }
        assertEquals("coins_100" to 0, order.productId to order.status)
        assertEquals(coins, user.coins)
    }

    /**
     * The server check stays in force: a purchase handed to the screen (as the store's purchase
     * flow would) is credited only when the store recorded its payment, and only once.
     */
    @Test
    fun aPurchaseIsCreditedOnlyOnceTheStoreRecordedItsPayment() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Screen().open(PaymentIntentFactory.createIntent(app, "test", false)).waitFor("100 coins")
        val user = server.state.users.getValue(ServiceLocator.userId())
        val coins = user.coins
        screen.tap("100 coins").waitFor(app.getString(R.string.dialog_title_error_purchase))
        val order = server.state.orders.values.single { it.userId == user.id }
        val fragment = (screen.activity as FragmentActivity).supportFragmentManager.findFragmentByTag("PaymentFragment") as PaymentFragment
        fun purchase(token: String) {
            fragment.onPurchasesUpdated(PurchaseResult(ActionStatus.SUCCESS, "coins_100", PurchaseInfo("coins_100", token, order.id, true)))
            screen.settle(3)
        }

        purchase("unpaid-token")
        assertEquals(coins to 0, user.coins to order.status)

        server.state.recordStorePurchase("coins_100", "paid-token")
        purchase("paid-token")
        assertEquals(coins + 100 to 1, user.coins to order.status)
        assertTrue(screen.describe(), app.getString(R.string.payment_result_title) in screen.texts())
        purchase("paid-token")
        assertEquals(coins + 100, user.coins)
    }
}
