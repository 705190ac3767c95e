package com.evbetor.app.data.worker

import android.view.View
import androidx.room.EntityInsertionAdapter
import androidx.work.WorkInfo
import app.analytics.AnalyticsHelper
import app.data.util.ServiceLocator
import app.util.AppUtils
import com.elritix.data.database.AppDatabase
import com.evbetor.app.util.CommonUtils
import com.velverel.app.ui.EvbetorApp
import com.velverel.app.ui.section.SectionChoiceViewModel
import entity.ReadingStatistic
import group.deny.app.analytics.ItemSensorData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ReadLogItem
import server.ReaderServer
import support.Screen
import support.Screen.Companion.bg
import support.Screen.Companion.waitFor

/**
 * The workers the app schedules, each started the way the app starts it, send their
 * request to the stand-in, which records it.
 */
@RunWith(RobolectricTestRunner::class)
class WorkerRequestsTest {
    private val server: ReaderServer by lazy { Screen.standIn() }

    private fun called(userId: Int, path: String) = synchronized(server.state) { (userId to path) in server.state.calls }

    @Test
    fun aSignInReportsTheReadingTimeAndPullsTheHistoryAndTheVipState() {
        val user = Screen.signIn("Reader")
        val book = server.state.catalog.books.first()
        synchronized(server.state) { user.readLog[book.id] = ReadLogItem(book.id, book.chapters.first().id, 3) }
        // Ten minutes read today and not reported yet, as the reader keeps them.
        val today = (AppUtils.truncateToDay(System.currentTimeMillis()) / 1000).toInt()
        val dao = (ServiceLocator.store.database.db.target as AppDatabase).readingStatisticDao()
        @Suppress("UNCHECKED_CAST")
        bg { (dao.insertAdapter as EntityInsertionAdapter<ReadingStatistic>).insert(ReadingStatistic(today, user.id, 600, 600)) }

        // The sign-in's USER_LOGIN runs DataResetReceiver: ReadingReport, BookHistoryPull, FetchVipData.
        CommonUtils.sendUserBroadcasts(RuntimeEnvironment.getApplication())
        waitFor("report.reading") { synchronized(server.state) { user.readSeconds } == 600 }
        waitFor("readlog.pull") { bg { ServiceLocator.bookRepository().getBookHistory().blockingFirst() }.any { it.book.id == book.id } }
        waitFor("myvip.simple") { called(user.id, "myvip.simple") }
    }

    @Test
    fun theProfileSyncASectionChoiceAndAShownBookReachTheStandIn() {
        val user = Screen.signIn("Reader")
        synchronized(server.state) { user.nick = "Renamed" }
        // The account tab's sync (UserInfoSync, user.info) stores the server's profile.
        AppUtils.scheduleUserInfoSync(true)
        waitFor("the synced nickname") { ServiceLocator.currentUser()?.nickname == "Renamed" }

        // The section choice fills the shelf with the section's starter books (InitBookshelf).
        SectionChoiceViewModel(ServiceLocator.userRepository()).selectSection(1)
        waitFor("recommend.get") { called(user.id, "recommend.get") }
        waitFor("the starter shelf") { bg { ServiceLocator.bookRepository().bookshelf().blockingFirst() }.isNotEmpty() }

        // A listed book with a trace id shown on screen goes up through BookExposeWorker.
        val book = server.state.catalog.books.first().id
        AnalyticsHelper.trackBookExposure(View(RuntimeEnvironment.getApplication()), "store",
            ItemSensorData("$book", 0, 0, null, null, traceId = "b$book"))
        waitFor("cr/report/bookShow") { called(user.id, "cr/report/bookShow") }
    }

    @Test
    fun theFirstStartReportsTheAdConversionOnceAndADeferredLinkBindsTheInstallChannel() {
        // The splash of a first start reports the ad conversion (AdCovert, report.ad_convert).
        val screen = Screen().launch()
        waitFor("report.ad_convert") { called(0, "report.ad_convert") }
        screen.tap("Traditional Chinese").tap("Confirm")

        // A Firebase deferred link on the main screen binds the install channel with the analytics
        // id (BindAppId) and asks for the conversion again, which the app sends only once.
        ServiceLocator.store.cache.putString("distinct_id", "sxyd_install")
        (RuntimeEnvironment.getApplication() as EvbetorApp).handleFirebaseDeepLink("sxapp://navigator/actcenter?ndl_campaign=spring")
        waitFor("report.app_id") { called(0, "report.app_id") }
        waitFor("the second conversion work") {
            bg { AppUtils.workManager.getWorkInfosForUniqueWork("AdCovertWorker").get() }.all { it.state == WorkInfo.State.SUCCEEDED }
        }
        assertEquals(1, synchronized(server.state) { server.state.calls.count { it.second == "report.ad_convert" } })
    }
}
