package com.evbetor.app.data.worker

import group.deny.app.analytics.SensorsAnalytics
import group.deny.google.FCMService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import support.Screen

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
}
