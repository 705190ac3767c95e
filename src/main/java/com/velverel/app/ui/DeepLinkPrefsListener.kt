/*
 * Passes the string stored under "deeplink" to handleFirebaseDeepLink whenever that preference
 * changes.
 */
package com.velverel.app.ui

import android.content.SharedPreferences

class DeepLinkPrefsListener(val app: EvbetorApp) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String?) {
        if ("deeplink" == key) {
            // A removed or null value is ignored.
            sp.getString(key, null)?.let {
                app.handleFirebaseDeepLink(it)
            }
        }
    }
}
