package com.elritix.data

import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppDatabase_Impl
import app.data.util.CommentLikeDao
import entity.CommentLike
import io.reactivex.disposables.Disposable

internal class UpdateCommentLikeAction(
    private val repository: CommentDataRepository,
    private val id: Int,
    private val liked: Boolean
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        val localProvider = repository.store.localProvider
        // Throws ClassCastException if the holder's database is not an AppDatabase.
        val dao: CommentLikeDao = (localProvider.databaseHolder.database as AppDatabase).commentLikeDao()
        val entity = CommentLike(id, liked)
        val database: androidx.room.u_2 = dao.database as AppDatabase_Impl
        // Stores the like state inside a database transaction
        database.b()
        database.c()
        // k() runs in finally even if the insert throws, while p() is reached only after a
        // successful insert.
        try {
            dao.insertAdapter.insert(entity)
            database.p()
        } finally {
            database.k()
        }
    }
}
