/*
 * Drives the settings screen under Robolectric with the Screen helper. Each test opens
 * SettingActivity directly or through the Me tab, taps rows by their labels, and then checks one
 * kind of result: a stored preference, the next activity and its intent, a toast, or files under
 * the app's files directory. settings() builds a new Screen on each call, so a second call shows
 * what a later visit reads back. The feedback test checks the signed-out path before it signs in,
 * and its assertions depend on that order.
 */
package com.evbetor.app.ui.setting

import android.content.Intent
import android.net.Uri
import com.evbetor.app.common.config.FlipAnimation
import com.evbetor.app.data.PreferenceManager
import com.evbetor.app.ui.MainActivity
import group.deny.app.reader.ReaderActivity
import animation.VerticalAnimation
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import support.Screen

/** Job 37: the settings screen, opened from the Me tab, and what it offers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTest {
    private fun settings(): Screen =
        Screen().open(Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java))

    @Test
    fun theMeTabsSettingsEntryOpensSettings() {
        // On launch the language dialog comes first, and it has to be answered before MainActivity
        // and its Me tab can be reached.
        val screen = Screen().launch().tap("Traditional Chinese").tap("Confirm")
        assertEquals(screen.describe(), MainActivity::class.java, screen.activity.javaClass)
        screen.tap("Me").waitFor("Settings").tap("Settings")
        assertEquals(screen.describe(), SettingActivity::class.java, screen.activity.javaClass)
        screen.waitFor("Page-turn animation").waitFor("Check for updates")
    }

    @Test
    fun thePageTurnChoiceIsKeptForTheNextVisit() {
        val screen = settings().tap("Page-turn animation").tap("Scroll")
        // The choice is read straight from PreferenceManager: Scroll maps to
        // FlipAnimation.TRANSLATION_VERTICAL.
        assertEquals(FlipAnimation.TRANSLATION_VERTICAL, PreferenceManager.flipAnimation)
        screen.back()
        // A fresh settings screen has to show Scroll, so the label comes from the stored choice
        // and not from the first screen.
        settings().waitFor("Scroll")
        // The reader turns its pages with the chosen animation.
        val app = RuntimeEnvironment.getApplication()
        // The reader is reached through the navigation action and an sxapp reader link for 101 and
        // 1; setPackage limits the match to this app's own handler.
        val route = Intent("elritix.intent.action.NAVIGATION").addCategory(Intent.CATEGORY_DEFAULT)
            .setData(Uri.parse("sxapp://navigator/reader/101/1?first=false")).setPackage(app.packageName)
        val reader = Screen().open(route).activity as ReaderActivity
        assertTrue(reader.mPageView.pageAnimation is VerticalAnimation)
    }

    @Test
    fun feedbackOpensTheReadersOwnPageOnceSignedIn() {
        val app = RuntimeEnvironment.getApplication()
        // This is a lambda, so each call opens a new FeedbackActivity by class name, and the later
        // call sees the signed-in reader.
        val feedback = { Screen().open(Intent().setClassName(app, "com.evbetor.app.ui.setting.FeedbackActivity")).waitFor("Feedback") }
        // Signed out, "My feedback" asks for sign-in.
        val login = feedback().tap("My feedback")
        assertEquals(login.describe(), "com.evbetor.app.ui.authorization.LoginActivity", login.activity.javaClass.name)
        val user = Screen.signIn("Feedback Reader")
        val page = feedback().tap("My feedback")
        assertEquals(page.describe(), "com.evbetor.app.ui.common.ExternalWebActivity", page.activity.javaClass.name)
        // The web page's url extra must carry the signed-in user's id as its user_id query
        // parameter.
        assertEquals(user.id.toString(), Uri.parse(page.activity.intent.getStringExtra("url")).getQueryParameter("user_id"))
    }

    @Test
    fun theUpdateCheckOffersTheStandInsNewerVersion() {
        val screen = settings().tap("Check for updates").waitFor("A new version is available")
        // The optional prompt closes on "Later".
        screen.tap("Later").until("the prompt closed") { screen.texts().none { it.contains("A new version is available") } }
    }

    @Test
    fun clearingDownloadedBooksEmptiesTheirCacheAndKeepsOtherFiles() {
        val files = RuntimeEnvironment.getApplication().filesDir
        // A book:101 folder with one 3 KB file is what makes the screen report 3KB.
        val book = File(files, "book:101").apply { mkdirs() }
        File(book, "1").writeBytes(ByteArray(3 * 1024))
        // This file sits outside any book folder, and clearing must leave it in place.
        val other = File(files, "notes").apply { writeText("kept") }
        val screen = settings().waitFor("3KB")
        // Clearing asks for confirmation, so OK has to be tapped before the size drops to 0KB.
        screen.tap("Clear downloaded books").tap("OK").waitFor("0KB")
        // The folder's removal is polled with until rather than checked at once.
        screen.until("the book's folder gone") { !book.exists() }
        assertTrue(other.exists())
        screen.back()
        settings().waitFor("0KB")
        assertFalse(book.exists())
    }

    /** The update check's other answer: an installed build at or above the stand-in's gets the latest-version note, no prompt. */
    @Test
    fun anUpToDateBuildIsToldItIsLatest() {
        val app = RuntimeEnvironment.getApplication()
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 5
        val screen = settings().tap("Check for updates")
        // The note arrives only as a toast, so the latest toast text is polled.
        screen.until("the latest-version note") { ShadowToast.getTextOfLatestToast() == "You have the latest version" }
        assertFalse(screen.texts().any { it.contains("A new version is available") })
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheTermsPage() {
        val screen = settings().tap("About")
        assertEquals(screen.describe(), AboutActivity::class.java, screen.activity.javaClass)
        // Its toolbar's arrow closes it, back to Settings.
        assertEquals(SettingActivity::class.java, settings().tap("About").tap("Back").activity.javaClass)
        screen.waitFor("Ver 1.0-build").tap("Terms of Service")
        // Tapping Terms of Service starts an intent whose data must have path /act and a url query
        // equal to UrlConstants.SERVICE_TERMS.
        val page = screen.started.last().data!!
        assertEquals("/act", page.path)
        assertEquals(config.UrlConstants.SERVICE_TERMS, page.getQueryParameter("url"))
    }
}
