/*
 * Checks the update install path: downloaded writes the bytes to a file, registers a download with
 * the shadow DownloadManager, serves the same bytes for its file URI, stores the expected hash,
 * broadcasts ACTION_DOWNLOAD_COMPLETE and returns whatever activity the app then started. The test
 * expects nothing for a stored hash other than the bytes' SHA-1 and an ACTION_VIEW install intent
 * through the app's provider for the matching one.
 */
package com.evbetor.app.ui.setting

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.io.ByteArrayInputStream
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDownloadManager

/** Job 45: a downloaded update goes to the installer only when its SHA-1 is the stored apk_hash. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A finished download of [bytes] announced as Android does, with [hash] stored; returns what the app started. */
    private fun downloaded(bytes: ByteArray, hash: String): Intent? {
        val apk = File(app.getExternalFilesDir(null), "update.apk").apply { writeBytes(bytes) }
        val downloads = app.getSystemService(DownloadManager::class.java)
        val id = downloads.enqueue(DownloadManager.Request(Uri.parse("https://example.com/update.apk")).setDestinationUri(Uri.fromFile(apk)))
        (shadowOf(downloads).getRequest(id).let { org.robolectric.shadow.api.Shadow.extract<ShadowDownloadManager.ShadowRequest>(it) }).status = DownloadManager.STATUS_SUCCESSFUL
        shadowOf(app.contentResolver).registerInputStream(downloads.getUriForDownloadedFile(id), ByteArrayInputStream(bytes))
        app.getSharedPreferences("preference", 0).edit().putString("apk_hash", hash).commit()
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // The broadcast is delivered on the main looper, so idling it runs the receiver before
        // nextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun onlyAnApkWhoseSha1IsTheStoredHashIsInstalled() {
        val bytes = "an update".toByteArray()
        // Signum 1 keeps the digest positive, and toString(16) gives lowercase hex.
        val sha1 = BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bytes)).toString(16)
        assertNull(downloaded(bytes, "0123456789abcdef"))
        val install = downloaded(bytes, sha1)!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("net.lorrefen.sxyd.app.provider", install.data!!.authority)
    }
}
