package com.velverel.app.ui.vip

import android.app.Activity
import app.data.util.ServiceLocator
import androidx.appcompat.app.AppCompatActivity
import group.deny.platform_api.payment.model.ActionStatus
import navigation.deeplink.DeepLinkRouter
import outcome.PurchaseInfo
import outcome.PurchaseResult
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.ReaderServer
import support.Screen
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Job 30: the VIP page, opened by its route (/vip, a login route), lists the stand-in's plans and
 * the user's state; choosing a plan ends unpaid, since the store takes no payment here.
 */
// A tall screen, so the whole page (plans below the privileges) is laid out.
@Config(qualifiers = "w400dp-h2400dp")
@RunWith(RobolectricTestRunner::class)
class UserVipTest {
    private lateinit var server: ReaderServer

    @Before
    fun signIn() {
        server = Screen.standIn()
        Screen.signIn("Vera")
    }

    @Test
    fun vipPageListsThePlansAndTheUsersStateAndBuyingEndsUnpaid() {
        val screen = openVipPage()
        assertTrue(screen.describe(), screen.activity is UserVIPActivity)
        assertTrue(screen.describe(), "VIP, one month" in screen.texts() && "US$6.99" in screen.texts())
        assertTrue(screen.describe(), "Not a VIP member" in screen.texts() && "Read every VIP book" in screen.texts())

        // Without Play services (as here) the purchase stops at its notice, before any order.
        screen.tap("Buy now").waitFor("Google Play is not available on this device")
        val user = server.state.users.getValue(ServiceLocator.userId())
        assertFalse(screen.describe(), user.isVip)
        assertTrue(screen.describe(), server.state.orders.values.none { it.userId == user.id && it.status == 1 })
    }

    private fun openVipPage(): Screen {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(DeepLinkRouter.openUriString(from, "sxapp://navigator/vip", "test"))
        return Screen().settle().waitFor("VIP, one year")
    }

    /** The store reporting a paid subscription to the page, as the billing client does. */
    private fun Screen.storeReportsPaid(sku: String, token: String) {
        val page = (activity as AppCompatActivity).supportFragmentManager.fragments.first { it is UserVIPFragment } as UserVIPFragment
        page.onPurchasesUpdated(PurchaseResult(ActionStatus.SUCCESS, sku, PurchaseInfo(sku, token, "", true)))
        settle()
    }

    @Test
    fun subscriptionCountsOnlyOnceTheServerHasCheckedTheStoresPayment() {
        val user = server.state.users.getValue(ServiceLocator.userId())
        val screen = openVipPage()

        // A purchase the store never recorded: the server refuses it and VIP stays off.
        screen.storeReportsPaid("vip_month", "forged-token")
        assertFalse(screen.describe(), user.isVip)
        assertTrue(screen.describe(), "Not a VIP member" in screen.texts())

        // An order made, and the store's own record of the payment: now the server grants VIP.
        Executors.newSingleThreadExecutor().submit(Callable {
            ServiceLocator.purchaseRepository().createOrder("vip_month", "googleplay", 2).blockingGet()
        }).get()
        server.state.recordStorePurchase("vip_month", "paid-token")
        screen.storeReportsPaid("vip_month", "paid-token")
        // The server's check runs in the background.
        screen.until("the server's VIP grant") { user.isVip }
        // The page loads the user's state again once the purchase is acknowledged.
        screen.waitFor("VIP active")
    }
}
