/*
 * Starts the Google Mobile Ads SDK when the system creates this content provider; the provider
 * itself serves no data.
 */
package com.evbetor.app.ads

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import com.google.android.gms.ads.MobileAds

class AdProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        val context = context
        if (context != null) {
            // Without a context the SDK is not initialized, yet onCreate still reports the
            // provider as loaded.
            MobileAds.initialize(context)
        }
        return true
    }

    /**
     * Query, getType, insert, update and delete do nothing: they give null or 0 rows.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

}
