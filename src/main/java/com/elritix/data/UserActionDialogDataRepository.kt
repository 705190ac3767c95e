/*
 * Provides data for user action pop-ups: two remote fetches, a live query of show-time records,
 * and deletion of those records. The remote calls read the API service from the store, route
 * errors through ErrorResolverTransformer and then map network models to app models. The database
 * calls reach AppDatabase through the store and its user action DAO. Reads return Room-backed
 * Flowables that run on the IO scheduler. Deletes run synchronously on the caller's thread inside
 * a transaction.
 */
package com.elritix.data

import com.elritix.data.transform.ErrorResolverTransformer
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.model.ActionDetail
import app.model.ChapterMap
import app.model.UserActionDialogTime
import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.elritix.data.database.AppDatabase
import entity.UserActionShowTime
import com.elritix.data.network.model.UserActionDialogDataModel
import com.elritix.data.network.model.UserActionPopActionDetailModel
import com.elritix.data.transform.ExceptionTransform
import app.data.util.QueryCallable

class UserActionDialogDataRepository(
    val store: Store
) {

    /**
     * Emits one ChapterMap per subscription, or an error after ErrorResolverTransformer has
     * handled it, because the mapper only runs on success.
     */
    fun getUserActionDialogData(): Single<ChapterMap> {
        val source: Single<UserActionDialogDataModel> = store.api.client.apiService.getPopupDialogData()
        val transform = ExceptionTransform
        val single = source.compose(ErrorResolverTransformer())
        val mapper = UserActionDialogDataMapper
        return single.map(mapper)
    }

    /**
     * Fetches the report for one pop-up position and converts each UserActionPopActionDetailModel
     * value to an ActionDetail, keyed as the server returned it.
     */
    fun getUserActionDialogPageData(popPosition: String): Single<Map<String, ActionDetail>> {
        val remote = store.api
        val source: Single<Map<String, UserActionPopActionDetailModel>> =
            remote.client.apiService.getPopupReport(popPosition)
        val transform = ExceptionTransform
        val single = source.compose(ErrorResolverTransformer())
        val mapper = UserActionDialogPageDataMapper
        return single.map(mapper)
    }

    fun getUserActionDialogPageShowTime(id: Int): Flowable<List<UserActionDialogTime>> {
        val dao = (store.database.db.target as AppDatabase).userActionDao()
        // The second argument is the number of bind arguments, which matches the single
        // placeholder bound next.
        val query = RoomSQLiteQuery.acquire("select * from user_action_show_time where id=?", 1)
        query.bindLong(1, id.toLong())
        val tables = arrayOf("user_action_show_time")
        val callable = QueryCallable<List<UserActionShowTime>>(dao, query, 4)
        // RxRoom runs the callable again each time the listed table changes, so subscribers get a
        // fresh list after every insert or delete on it.
        val rows = RxRoom.createFlowable(dao.database, tables, callable)
        val mapper = { entities: List<UserActionShowTime> -> entities.map(UserActionDialogTimeMapper) }
        val mapped = FlowableMap(rows, mapper)
        // An empty list (the pop-up was never shown) is emitted too: BaseActivity waits for the
        // first emission.
        return mapped
            .subscribeOn(Schedulers.io())
    }


    /**
     * Deletes every record, or only those older than 30 days when [isAllDelete] is false.
     */
    fun deleteUserActionRecords(isAllDelete: Boolean) {
        val database = store.database.db.target as AppDatabase
        if (isAllDelete) {
            val dao = database.userActionDao()
            val db: RoomDatabase = dao.database
            // Room throws here if this blocking call is made from within a suspending transaction.
            db.assertNotSuspendingTransaction()
            val statement: SharedSQLiteStatement = dao.deleteAllStatement
            // The shared statement is reused between calls, so it must be released in the finally
            // block below before another caller can acquire it.
            val compiled: SupportSQLiteStatement = statement.acquire()
            // The nested finally blocks end the transaction even if the delete throws, and the
            // statement is always released, however the inner block ends.
            try {
                db.beginTransaction()
                try {
                    compiled.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                statement.release(compiled)
            }
        } else {
            val dao = database.userActionDao()
            val millisPerSecond = 1000
            val nowSeconds = System.currentTimeMillis() / millisPerSecond
            // This is 30 days in seconds: 86,400 × 30 = 2,592,000.
            val loc = 60 * 60 * 24 * 30
            // Example: if nowSeconds is 1,700,000,000, the cutoff is 1,700,000,000 − 2,592,000 =
            // 1,697,408,000 seconds.
            val time: Int = (nowSeconds - loc).toInt()
            val db: RoomDatabase = dao.database
            db.assertNotSuspendingTransaction()
            val statement: SharedSQLiteStatement = dao.deleteBeforeStatement
            val compiled: SupportSQLiteStatement = statement.acquire()
            // Binds the cutoff, in seconds, as the first parameter of the delete statement.
            compiled.bindLong(1, time.toLong())
            try {
                db.beginTransaction()
                try {
                    compiled.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                statement.release(compiled)
            }
        }
    }
}
