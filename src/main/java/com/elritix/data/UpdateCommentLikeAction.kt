package com.elritix.data

import com.elritix.data.database.AppDatabase
import androidx.room.RoomDatabase
import app.data.util.CommentLikeDao
import entity.CommentLike
import io.reactivex.disposables.Disposable

internal class UpdateCommentLikeAction(
    private val repository: CommentDataRepository,
    private val id: Int,
    private val liked: Boolean
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        val localProvider = repository.store.database
        // Throws ClassCastException if the holder's database is not an AppDatabase.
        val dao: CommentLikeDao = (localProvider.db.target as AppDatabase).commentLikeDao()
        val entity = CommentLike(id, liked)
        val database: RoomDatabase = dao.database
        // Stores the like state inside a database transaction
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        // endTransaction runs in finally even if the insert throws, while the transaction is marked
        // successful only after a successful insert.
        try {
            dao.insertAdapter.insert(entity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
