/*
 * Gives one Context two roles. As a StringResultCallback, it opens each result string as a deep
 * link. As a SQLite open-helper factory, it checks the configuration and then delegates to the
 * framework factory with fixed flags.
 */
package app.vip

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.evbetor.app.util.StringResultCallback
import navigation.deeplink.DeepLinkRouter

class RoomOpenHelperFactory(val context: Context) : StringResultCallback, SupportSQLiteOpenHelper.Factory {
    override fun onResult(uriStr: String) {
        // The result string goes through unchanged as the URI, and the third argument is always
        // empty.
        DeepLinkRouter.openUriString(context, uriStr, "")
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val callback = configuration.callback
        // A configuration without a callback is rejected before any helper is built.
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        val str = configuration.name
        // Both a null name and an empty name throw, so in-memory databases cannot be created
        // through this factory.
        if (str == null || str.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        // Always opens the database in the no-backup directory and allows data loss on recovery.
        return FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration(context, str, callback, true, true)
        )
    }
}
