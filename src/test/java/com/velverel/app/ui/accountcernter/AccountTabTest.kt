/*
 * Signs a user in, walks from the language prompt to the Me tab, then clicks each account entry in
 * turn and records what it started. All results are compared as one map, keyed by each id's
 * resource entry name. The value is the started intent's component class if it has one, otherwise
 * its action and data, or "nothing" when no intent was started. The Join VIP tap comes last, on
 * the same screen, after every entry has been clicked.
 */
package com.velverel.app.ui.accountcernter

import android.os.Looper
import android.view.View
import net.lorrefen.sxyd.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.Screen

/** Job 27: the signed-in account tab's entries, each opening its screen (or sending its intent). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AccountTabTest {
    @Test
    fun everyEntryOfTheSignedInTabOpensItsScreen() {
        Screen.signIn("Entry Tester")
        // The order matters. The language choice and its Confirm come before the tabs appear.
        // Waiting for the user's name shows that the signed-in tab has loaded before any entry is
        // looked up.
        val screen = Screen().launch().tap("Traditional Chinese").tap("Confirm").waitFor("Me").tap("Me").waitFor("Entry Tester")
        val app = RuntimeEnvironment.getApplication()
        val entries = listOf(R.id.user_pay_act, R.id.account_center_pay_log, R.id.account_center_reward_log,
            R.id.account_center_premium_log, R.id.account_center_subscribe_log, R.id.account_center_cost_group,
            R.id.account_center_coupon, R.id.group_account_center_discount, R.id.account_center_book_history,
            R.id.account_center_message_group, R.id.account_center_act_center, R.id.account_center_feedback,
            R.id.account_center_user_setting, R.id.account_center_share, R.id.account_center_service_online)
        // associate keeps the list order. Each id gives a distinct entry name, so the map holds
        // one pair per entry.
        val opened = entries.associate { id ->
            screen.activity.findViewById<View>(id).performClick()
            // Idling the main looper lets click handlers that post their work run before the
            // started intent is read.
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity takes one recorded intent off the list and returns it, or null
            // when none is left. A started intent is therefore not read twice.
            val intent = shadowOf(app).nextStartedActivity
            // Example: an intent with no component, action open.page.PAY and no data gives
            // "open.page.PAY " with a trailing space. That is why the expected pay and share
            // values end in a space.
            app.resources.getResourceEntryName(id) to (intent?.let { it.component?.className ?: "${it.action} ${it.data ?: ""}" } ?: "nothing")
        }
        // Screens not in the build yet (settings, feedback, the subscription log, discount) get their intent all the same;
        // customer service is a stand-in that opens nothing.
        assertEquals(mapOf("user_pay_act" to "open.page.PAY ", "account_center_pay_log" to "com.velverel.app.ui.paylog.PaymentActivity",
            "account_center_reward_log" to "com.velverel.app.ui.accountcenter.record.RecordActivity",
            "account_center_premium_log" to "com.evbetor.app.ui.premium.PremiumActivity",
            "account_center_subscribe_log" to "com.velverel.app.ui.accountcenter.record.subscribe.SubscribeRecordActivity",
            "account_center_cost_group" to "com.velverel.app.ui.paylog.PaymentActivity",
            "account_center_coupon" to "elritix.intent.action.NAVIGATION sxapp://navigator/cardbox?first=false",
            "group_account_center_discount" to "open.page.DISCOUNT sxapp://navigator/discount?first=true",
            "account_center_book_history" to "com.evbetor.app.ui.user.readlog.BookHistoryActivity",
            "account_center_message_group" to "com.velverel.app.ui.message.MessageActivity",
            "account_center_act_center" to "com.velverel.app.ui.actcenter.ActCenterActivity",
            "account_center_feedback" to "com.evbetor.app.ui.setting.FeedbackActivity",
            "account_center_user_setting" to "com.evbetor.app.ui.setting.SettingActivity",
            "account_center_share" to "android.intent.action.CHOOSER ", "account_center_service_online" to "nothing"), opened)
        // The VIP card's Join VIP opens the VIP tab.
        screen.tap("Join VIP").waitFor("Join VIP to read more")
    }
}
