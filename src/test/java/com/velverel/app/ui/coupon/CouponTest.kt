/*
 * Opens the coupon box through its deep link from a plain host activity, then checks the
 * ReaderServer's user record directly. Using a coupon adds its 100 bonus and sets its status to 1,
 * and the used coupon shows on the expired screen. A coupon whose expiry passed while the list was
 * open is refused with a toast, gets status 2 and leaves the bonus unchanged.
 */
package com.velverel.app.ui.coupon

import android.app.Activity
import app.data.util.ServiceLocator
import navigation.deeplink.DeepLinkRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.ReaderServer
import support.Screen

/**
 * Job 32: the coupon box (/cardbox, a login route) lists the user's coupons; using one applies it
 * on the stand-in, and used ones show on the expired coupons screen.
 */
@RunWith(RobolectricTestRunner::class)
class CouponTest {
    private lateinit var server: ReaderServer

    @Before
    fun signIn() {
        server = Screen.standIn()
        Screen.signIn("Cora")
    }

    @Test
    fun couponBoxListsUsesAndMovesTheUsedCouponToTheExpiredScreen() {
        // A set-up Activity gives the router a context to start from. openUriString must return
        // true for the route to count as opened.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(DeepLinkRouter.openUriString(from, "sxapp://navigator/cardbox", "test"))
        val screen = Screen().settle().waitFor("Welcome coupon")
        assertTrue(screen.describe(), screen.activity is CouponActivity && "100 bonus coins" in screen.texts())

        val user = server.state.users.getValue(ServiceLocator.userId())
        // The bonus is read before the tap, so the check holds for any starting balance; for
        // example, 40 before means 140 after.
        val bonus = user.bonus
        screen.tap("Use").waitFor("+100 bonus coins")
        assertEquals(bonus + 100, user.bonus)
        assertEquals(1, user.coupons.first()["status"])

        screen.tap("Expired coupons").waitFor("Welcome coupon")
        assertTrue(screen.describe(), screen.activity is LoseCouponActivity)
    }

    @Test
    fun aCouponPastItsExpiryIsRefusedAndGivesNothing() {
        val user = server.state.users.getValue(ServiceLocator.userId())
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(DeepLinkRouter.openUriString(from, "sxapp://navigator/cardbox", "test"))
        val screen = Screen().settle().waitFor("Welcome coupon")
        // It ran out while the list was open.
        user.coupons.first()["expiry_time"] = System.currentTimeMillis() / 1000 - 60
        val bonus = user.bonus
        screen.tap("Use")
        assertEquals(bonus, user.bonus)
        assertEquals(2, user.coupons.first()["status"])
        // The refusal is shown only as a toast, and ShadowToast gives the latest toast's text.
        assertEquals("This coupon has expired", ShadowToast.getTextOfLatestToast())
    }
}
