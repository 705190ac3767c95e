package com.evbetor.app.ui.setting

import android.content.Intent
import android.widget.CompoundButton
import app.data.util.ServiceLocator
import net.lorrefen.sxyd.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.Screen

/** Job 37: the auto-unlock list under settings shows the reader's auto-unlocked books, and its switch turns one off. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AutoUnlockListTest {
    @Test
    fun aBookSetToAutoUnlockIsListedAndItsSwitchTurnsItOff() {
        Screen.signIn("Auto Reader")
        // The book on the reader's shelf, stored as the shelf's book fetch stores it.
        val repo = ServiceLocator.bookRepository()
        Screen.bg { repo.getBookBatchShelf(intArrayOf(101), false).blockingGet(); repo.addToShelf(101) }
        // What the reader's auto-unlock switch does for the book.
        Screen.bg { ServiceLocator.bookRepository().setAutoSubscribe(101, true) }
        val screen = Screen().open(Intent(org.robolectric.RuntimeEnvironment.getApplication(), SettingActivity::class.java))
            .tap("Auto-unlock").waitFor("The Lantern Road")
        assertEquals(screen.describe(), SubscribeSettingActivity::class.java, screen.activity.javaClass)
        val switch = screen.activity.findViewById<CompoundButton>(R.id.auto_subscribe_switch)
        assertEquals(true, switch.isChecked)
        switch.performClick()
        screen.until("the book no longer auto-unlocked") {
            Screen.bg { ServiceLocator.bookRepository().getAutoSubscribe().blockingFirst() }.isEmpty()
        }
    }
}
