package com.evbetor.app.ui.splash

import android.content.Intent
import app.data.util.ServiceLocator
import com.elritix.data.database.AppDatabase
import com.evbetor.app.data.PreferenceManager
import net.lorrefen.sxyd.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.Screen
import support.Screen.Companion.bg

/**
 * Job 1, the start: the splash from the launcher; on a first run the language dialog, whose choice
 * sends the home intent; the pop-up acts, the ads config and the splash act fetched from the
 * stand-in; on a later start the fetched splash act with its skip countdown.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val mainActivity = "com.evbetor.app.ui.MainActivity"

    /** The main screen the splash started, whether or not its activity is in this build. */
    private fun Screen.mainIntent(): Intent? = (started + unhandled).lastOrNull { it.component?.className == mainActivity }

    @Test
    fun firstRunAsksTheLanguageAndItsChoiceSendsHome() {
        val screen = Screen().launch()
        screen.until("the language dialog") { "Choose your reading language" in screen.texts() }
        assertTrue(screen.describe(), "Traditional Chinese" in screen.texts())

        screen.tap("Simplified Chinese").tap("Confirm")
        assertTrue(screen.describe(), screen.started.any { it.action == "open.page.HOME" })
        assertEquals("zh-CN", PreferenceManager.getLanguage(""))

        // The pop-up acts and the ads config came from the stand-in and were stored.
        screen.until("the pop-up acts") { PreferenceManager.mPreferences.getLong("LastFetchActsTime", 0L) > 0 }
        val db = ServiceLocator.store.database.db.target as AppDatabase
        screen.until("the ads config") { bg { db.adsConfigDao().getAllConfigFlow(0).blockingFirst() }.isNotEmpty() }
    }

    /** A later start shows the splash act the first one fetched. */
    private fun laterStart(): Screen {
        Screen().launch().tap("Traditional Chinese").tap("Confirm")
            .until("the fetched splash act") { ServiceLocator.store.cache.getString("act_splash:0").isNotBlank() }
        return Screen().launch()
    }

    @Test
    fun laterStartShowsTheFetchedActAndATapOnItOpensMainWithItsLink() {
        val screen = laterStart()
        screen.until("the skip countdown") { screen.texts().any { it.startsWith("Skip") } }
        screen.activity.findViewById<android.view.View>(R.id.splash_active).performClick()
        screen.settle()
        assertEquals("sxapp://navigator/actcenter", screen.mainIntent()?.getStringExtra("splash_act"))
    }

    @Test
    fun skippingTheActOpensMainWithoutALink() {
        val screen = laterStart()
        screen.until("the skip countdown") { screen.texts().any { it.startsWith("Skip") } }
        screen.tap("Skip")
        val main = screen.mainIntent()
        assertTrue(screen.describe(), main != null)
        assertFalse(main!!.hasExtra("splash_act"))
    }
}
