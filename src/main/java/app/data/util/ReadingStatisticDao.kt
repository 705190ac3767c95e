package app.data.util

import android.database.Cursor
import androidx.room.e0_2
import callback.Action
import com.elritix.data.database.AppDatabase_Impl
import app.analytics.AnalyticsHelper
import dbquery.ResourceStatus
import entity.ReadingStatistic
import kotlin.jvm.internal.FunctionReferenceImpl
import sqlite.BoundStatement

class ReadingStatisticDao {
    val database: Any
    val insertAdapter: Any
    val updateAdapter: Any
    val statementPool: Any

    constructor(database: AppDatabase_Impl) {
        this.database = database
        insertAdapter = androidx.work.impl.model.b_2(database, 16)
        updateAdapter = androidx.work.impl.model.v_2(database, 2)
        statementPool = SharedStatement(database, 29)
    }

    /**
     * This constructor stores a channel and actions instead of a database. Calling the DAO methods
     * on such an instance fails their casts.
     */
    constructor(
        channel: kotlinx.coroutines.channels.c_2<*>,
        firstAction: Action,
        secondAction: Action,
        lastAction: Action
    ) {
        database = channel
        insertAdapter = firstAction as FunctionReferenceImpl
        updateAdapter = secondAction as FunctionReferenceImpl
        statementPool = lastAction
    }

    fun updateStatistic(i: Int, i2: Int) {
        val database = this.database as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        val statementPool: e0_2 = this.statementPool as SharedStatement
        val stmt: BoundStatement = statementPool.a()
        // i2 is bound to the first placeholder and i to the second, which is the reverse of the
        // argument order.
        stmt.bind(1, i2)
        stmt.bind(2, i)
        try {
            database.beginTransaction()
            try {
                stmt.executeUpdate()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            // The statement goes back to the pool even when the transaction or the update throws.
            statementPool.d(stmt)
        }
    }

    fun findStatistic(i: Int, i2: Int): ReadingStatistic? {
        // i2 fills date and i fills userId, so a call reads findStatistic(userId, date).
        val query = androidx.room.y_2.a(2, "select * from `reading_statistic` where date=? and userId=?")
        query.y(1, i2)
        query.y(2, i)
        val database = this.database as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = ResourceStatus.query(database, query, false)
        return try {
            val columnIndexOrThrow = AnalyticsHelper.getColumnIndexOrThrow(cursor, "date")
            val columnIndexOrThrow2 = AnalyticsHelper.getColumnIndexOrThrow(cursor, "userId")
            val columnIndexOrThrow3 = AnalyticsHelper.getColumnIndexOrThrow(cursor, "totalTimeSeconds")
            val columnIndexOrThrow4 = AnalyticsHelper.getColumnIndexOrThrow(cursor, "pendingTimeSeconds")
            // Only the first row is read. When no row matches date and userId, the result is null.
            if (cursor.moveToFirst()) {
                ReadingStatistic(
                    cursor.getInt(columnIndexOrThrow),
                    cursor.getInt(columnIndexOrThrow2),
                    cursor.getInt(columnIndexOrThrow3),
                    cursor.getInt(columnIndexOrThrow4)
                )
            } else {
                null
            }
        } finally {
            // The cursor is closed and the query released even if a column lookup throws.
            cursor.close()
            query.release()
        }
    }
}
