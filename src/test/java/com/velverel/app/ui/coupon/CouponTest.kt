package com.velverel.app.ui.coupon

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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

    /** A finger's tap on [view] inside its list, as the list's item-touch listener reads it. */
    private fun tapInList(view: View) {
        var list: View = view
        while (list !is RecyclerView) list = list.parent as View
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = IntArray(2).also { list.getLocationInWindow(it) }
        // Raw (window) coordinates, offset into the list's own.
        val x = (at[0] + view.width / 2).toFloat()
        val y = (at[1] + view.height / 2).toFloat()
        val down = SystemClock.uptimeMillis()
        for ((action, time) in listOf(MotionEvent.ACTION_DOWN to down, MotionEvent.ACTION_UP to down + 50)) {
            val event = MotionEvent.obtain(down, time, action, x, y, 0)
            event.offsetLocation(-origin[0].toFloat(), -origin[1].toFloat())
            list.dispatchTouchEvent(event)
        }
    }

    @Test
    fun couponBoxListsUsesAndMovesTheUsedCouponToTheExpiredScreen() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(DeepLinkRouter.openUriString(from, "sxapp://navigator/cardbox", "test"))
        val screen = Screen().settle().waitFor("Welcome coupon")
        assertTrue(screen.describe(), screen.activity is CouponActivity && "20 bonus coins" in screen.texts())

        val user = server.state.users.getValue(ServiceLocator.userId())
        val bonus = user.bonus
        tapInList(screen.views().first { it.id == net.lorrefen.sxyd.app.R.id.action_use_text })
        screen.settle().waitFor("+20 bonus coins")
        assertEquals(bonus + 20, user.bonus)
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
        tapInList(screen.views().first { it.id == net.lorrefen.sxyd.app.R.id.action_use_text })
        screen.settle()
        assertEquals(bonus, user.bonus)
        assertEquals(2, user.coupons.first()["status"])
        assertEquals("This coupon has expired", ShadowToast.getTextOfLatestToast())
    }
}
