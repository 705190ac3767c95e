/*
 * Reacts to a finished DownloadManager download by checking the downloaded package against a SHA-1
 * hash kept in shared preferences, and when they match, opens the system package installer on it.
 * onReceive looks up both the content URI and the local file URI of the download, then hashes the
 * content through computeSHA. Only after a match does it build a FileProvider URI from the local
 * path for the install intent. A blank local path shows a failure message and stops before any
 * hashing.
 */
package com.evbetor.app.receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.credentials.y_2
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.util.MessageDigestUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class PackageInstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        // -1 is the default when the broadcast carries no download id, so such intents are
        // ignored.
        val completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        if (completedId != -1L) {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val apkUri = downloadManager.getUriForDownloadedFile(completedId)
            val cursor = downloadManager.query(DownloadManager.Query().setFilterById(completedId))
            // The query filters by one id, so only the first row is read; with no row the path
            // stays empty and the failure branch below runs.
            val path = if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            } else ""
            val downloadPath = path.takeIf { !it.isNullOrBlank() }
            if (downloadPath.isNullOrBlank()) {
                y_2.m(context, "水仙阅读更新失败，请重试")
                return
            }

            val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
            // This is the expected hex SHA-1 of the package; when nothing was stored, the empty
            // default string is compared instead.
            val hash = sharedPreferences.getString("apk_hash", "")
            try {
                val fileInputStream = context.contentResolver.openInputStream(apkUri)
                val sha1 = computeSHA(fileInputStream, MessageDigestUtils.ALGORITHM.SHA_1)
                // On a mismatch nothing is shown and the installer is not started.
                if (CommonUtils.equal(sha1, hash)) {
                    val downloadPathUri = Uri.parse(downloadPath)
                    // COLUMN_LOCAL_URI holds a file URI, so its path is the file on disk. The
                    // authority must match a FileProvider declared for the app, or getUriForFile
                    // throws.
                    val uri = FileProvider.getUriForFile(context, "net.lorrefen.sxyd.app.provider", File(downloadPathUri.path!!))
                    val install = Intent(Intent.ACTION_VIEW)
                    // This flag is needed because the activity is started from a receiver context
                    // rather than from an activity.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    install.setDataAndType(uri, "application/vnd.android.package-archive")
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.startActivity(install)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Feeds the stream in 1024-byte chunks into a digest of the given algorithm until read returns
     * -1. The digest is returned as lowercase base-16 text of a positive BigInteger. Returns null
     * when the algorithm is unavailable or reading fails.
     */
    private fun computeSHA(inputStream: InputStream?, algorithm: MessageDigestUtils.ALGORITHM): String? {
        var fileSHA1: String? = null
        var messageDigest: MessageDigest? = null
        try {
            messageDigest = MessageDigest.getInstance(MessageDigestUtils.ALGORITHM.toAlgorithmString(algorithm))
            val buffer = ByteArray(1024)
            var numRead = 0
            while (run {
                    numRead = inputStream!!.read(buffer)
                    numRead
                } != -1) {
                messageDigest.update(buffer, 0, numRead)
            }
            fileSHA1 = BigInteger(1, messageDigest.digest()).toString(16)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return fileSHA1
    }
}
