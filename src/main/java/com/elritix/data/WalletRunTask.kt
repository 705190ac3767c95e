package com.elritix.data

import androidx.room.RoomDatabase
import app.callback.ActionRunnable
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppDatabase_Impl
import entity.RecordCoin

/**
 * mode picks the owner type: 0 needs AccountDataRepository, any other value BookDataRepository,
 * else the cast throws.
 */
class WalletRunTask(
    val id: Int,
    val mode: Int,
    val owner: Any,
) : ActionRunnable {
    override fun run() {
        when (mode) {
            0 -> {
                val database = (owner as AccountDataRepository).store.local.database.instance as AppDatabase
                val deleteRecordCoin = database.userRecordDao()
                // Only id is set; the record acts as the key for the adapter call.
                val record = RecordCoin()
                record.id = id
                val db: RoomDatabase = deleteRecordCoin.database as AppDatabase_Impl
                // Room throws here if called within a suspending transaction.
                db.assertNotSuspendingTransaction()
                db.beginTransaction()
                try {
                    deleteRecordCoin.deleteAdapter.handle(record)
                    db.setTransactionSuccessful()
                } finally {
                    // In finally so a throwing adapter call still ends the transaction, discarding
                    // its changes.
                    db.endTransaction()
                }
            }
            else -> {
                val store = (owner as BookDataRepository).store
                // Scopes the update to the current user.
                store.local.updateBook(store.userId(), id)
            }
        }
    }
}
