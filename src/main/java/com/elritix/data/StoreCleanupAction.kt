/*
 * An RxJava Action that runs one of three cleanup steps, chosen by kind, after casting target to
 * the repository that step needs.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase

class StoreCleanupAction(
    val target: Any,
    val kind: Int,
) : io.reactivex.functions.Action {

    override fun run() {
        // Kind 0 resets the cached "report_ad_convert" flag, and kind 1 clears the saved login
        // state. Any other kind clears book history. Target must match the kind.
        when (kind) {
            0 -> (target as ActDataRepository).store.cache.putBoolean(
                "report_ad_convert",
                false,
            )
            1 -> ((target as AuthDataRepository).store.database.db.target as AppDatabase).userDao().clearLoginState()
            else -> (target as BookDataRepository).clearHistoryOps()
        }
    }
}
