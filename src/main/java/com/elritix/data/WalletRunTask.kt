/*
 * Runs one of two database writes as an RxJava Action, chosen by mode. Mode 0 deletes the coin
 * record with the given id inside a Room transaction. Any other mode sets the current user's
 * library entry for that id to the current time in seconds. The owner must be an
 * AccountDataRepository for mode 0 and a BookDataRepository otherwise, or the cast throws.
 */
package com.elritix.data

import androidx.room.RoomDatabase
import io.reactivex.functions.Action
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppDatabase_Impl
import entity.RecordCoin

class WalletRunTask(
    val id: Int,
    val mode: Int,
    val owner: Any,
) : Action {
    override fun run() {
        when (mode) {
            0 -> {
                val database = (owner as AccountDataRepository).store.database.db.target as AppDatabase
                val deleteRecordCoin = database.userRecordDao()
                val record = RecordCoin()
                record.id = id
                val db: RoomDatabase = deleteRecordCoin.database as AppDatabase_Impl
                // Room rejects a blocking transaction when it is called from a
                // suspending-transaction context, so this check runs before the transaction
                // begins.
                db.assertNotSuspendingTransaction()
                db.beginTransaction()
                try {
                    deleteRecordCoin.deleteAdapter.handle(record)
                    db.setTransactionSuccessful()
                } finally {
                    // Runs even when the delete throws. Without the earlier success mark, the
                    // transaction rolls back.
                    db.endTransaction()
                }
            }
            else -> {
                val store = (owner as BookDataRepository).store
                // Scopes the update to the current user; the book counts as read now.
                (store.database.db.target as AppDatabase).libraryDao().updateDataTime(store.userId(), id, System.currentTimeMillis() / 1000)
            }
        }
    }
}
