package com.evbetor.app.data.worker

import androidx.work.WorkInfo
import app.util.AppUtils
import com.evbetor.app.util.CommonUtils
import group.deny.app.analytics.SensorsAnalytics
import group.deny.google.FCMService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.Screen
import support.Screen.Companion.bg

/** Job 47: the workers' requests reach the stand-in, which records them. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    @Test
    fun aTrackedBookClickIsCountedAndANewPushTokenIsStoredForTheReader() {
        val server = Screen.standIn()
        val user = Screen.signIn("Reader")
        val book = server.state.catalog.books.first()
        val before = server.state.reads[book.id] ?: 0
        // A click on a listed book that carries a trace id goes up through BookClickWorker (cr/report/bookClick).
        SensorsAnalytics.trackItemClick(0, 0, null, "store", null, "${book.id}", null, "b${book.id}")
        Screen.waitFor("the click counted") { (server.state.reads[book.id] ?: 0) == before + 1 }

        // A new Firebase token goes up through PushRegisterWorker (firebase.upload_id).
        Robolectric.buildService(FCMService::class.java).create().get().onNewToken("token-${user.id}")
        Screen.waitFor("the stored push token") { user.pushIds["firebase"] == "token-${user.id}" }
    }

    @Test
    fun anUntracedClickSchedulesNoReportAndATokenGotSignedOutGoesUpAtSignIn() {
        val server = Screen.standIn()
        SensorsAnalytics.trackItemClick(0, 0, null, "store", null, "1", null, "")
        assertEquals(emptyList<WorkInfo>(), bg { AppUtils.workManager.getWorkInfosForUniqueWork("BookClickWorker").get() })

        // Signed out, the token is kept and the registration ends without a request.
        Robolectric.buildService(FCMService::class.java).create().get().onNewToken("token-early")
        Screen.waitFor("the registration to end") {
            bg { AppUtils.workManager.getWorkInfosForUniqueWork("PushRegisterWorker").get() }.let { w -> w.isNotEmpty() && w.all { it.state == WorkInfo.State.SUCCEEDED } }
        }
        assertTrue(server.state.users.values.none { "token-early" in it.pushIds.values })

        // The sign-in's USER_LOGIN runs DataResetReceiver, which registers the kept token for the reader.
        val user = Screen.signIn("Reader")
        CommonUtils.sendUserBroadcasts(RuntimeEnvironment.getApplication())
        Screen.waitFor("the stored push token") { user.pushIds["firebase"] == "token-early" }
    }
}
