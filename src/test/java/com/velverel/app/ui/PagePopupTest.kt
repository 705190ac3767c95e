package com.velverel.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velverel.app.BasePageFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.Screen

/**
 * Job 41: a page names itself through its BasePageFragment; BaseActivity fetches the stand-in's
 * pop-ups (popup.all through ActionDialogWorker, then popup.report for the page) and shows the
 * page's "enter" pop-up.
 */
@RunWith(RobolectricTestRunner::class)
class PagePopupTest {

    /** A screen with one page, as the app's screens host theirs. */
    class Host : BaseActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
            supportFragmentManager.beginTransaction().add(android.R.id.content + 1, StorePage()).commitNow()
        }
    }

    class StorePage : BasePageFragment() {
        override fun getPageName() = "store"
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun pagePopupShowsAndIsReported() {
        val server = Screen.standIn()
        val app = RuntimeEnvironment.getApplication()
        val screen = Screen().open(Intent().setClassName(app, Host::class.java.name))
        // The worker, the page's fetch and the dialog take a few rounds of the main looper.
        screen.until("the pop-up") { "Weekend reading" in screen.texts() }
        assertTrue(screen.describe(), "Weekend reading" in screen.texts())
        assertTrue(server.state.popupReports.toString(), 0 to "store" in server.state.popupReports)
    }
}
