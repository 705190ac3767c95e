/*
 * Reads and writes reading_statistic rows keyed by date and userId through Room. The database
 * constructor prepares an insert adapter, an update adapter and a shared statement that resets
 * pendingTimeSeconds to 0. updateStatistic runs that reset, and findStatistic loads one row. The
 * second constructor stores a channel and three functions in the same fields, so the query methods
 * require the database constructor.
 */
package app.data.util

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.elritix.data.database.AppDatabase_Impl
import entity.ReadingStatistic
import kotlin.jvm.internal.FunctionReferenceImpl

class ReadingStatisticDao {
    val database: Any
    val insertAdapter: Any
    val updateAdapter: Any
    val statementPool: Any

    constructor(database: AppDatabase_Impl) {
        this.database = database
        // The array order matches COLUMNS: date, userId, totalTimeSeconds, pendingTimeSeconds.
        insertAdapter = insertAdapter<ReadingStatistic>(database, "reading_statistic", COLUMNS) { arrayOf(it.date, it.userId, it.totalTimeSeconds, it.pendingTimeSeconds) }
        // The bind order follows the placeholders: the two time values are set first, then the
        // date and userId of the WHERE clause.
        updateAdapter = updateAdapter<ReadingStatistic>(database, "update reading_statistic set totalTimeSeconds = ?, pendingTimeSeconds = ? where date = ? and userId = ?") { arrayOf(it.totalTimeSeconds, it.pendingTimeSeconds, it.date, it.userId) }
        statementPool = statement(database, "update reading_statistic set pendingTimeSeconds = 0 where date = ? and userId = ?")
    }

    constructor(
        channel: kotlinx.coroutines.channels.Channel<*>,
        firstAction: Function3<*, *, *, *>,
        secondAction: Function3<*, *, *, *>,
        lastAction: Function3<*, *, *, *>
    ) {
        database = channel
        insertAdapter = firstAction as FunctionReferenceImpl
        updateAdapter = secondAction as FunctionReferenceImpl
        statementPool = lastAction
    }

    fun updateStatistic(i: Int, i2: Int) {
        val database = this.database as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        val statementPool = this.statementPool as SharedSQLiteStatement
        // The statement is acquired from a pool shared by callers and must be released, which the
        // outer finally does.
        val stmt: SupportSQLiteStatement = statementPool.acquire()
        // Placeholder 1 is date and 2 is userId, so i2 is the date and i the userId. For example,
        // updateStatistic(3, 5) clears pendingTimeSeconds where date = 5 and userId = 3.
        stmt.bindLong(1, i2.toLong())
        stmt.bindLong(2, i.toLong())
        try {
            database.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            // The outer finally releases the statement even if beginTransaction or the update
            // throws.
            statementPool.release(stmt)
        }
    }

    fun findStatistic(i: Int, i2: Int): ReadingStatistic? {
        // The second argument, 2, is the number of bind arguments in the query.
        val query = RoomSQLiteQuery.acquire("select * from `reading_statistic` where date=? and userId=?", 2)
        // This uses the same argument order as updateStatistic: i2 binds to date and i to userId.
        query.bindLong(1, i2.toLong())
        query.bindLong(2, i.toLong())
        val database = this.database as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, query, false)
        return try {
            // getColumnIndexOrThrow throws if a column is missing, before any row is read.
            val columnIndexOrThrow = getColumnIndexOrThrow(cursor, "date")
            val columnIndexOrThrow2 = getColumnIndexOrThrow(cursor, "userId")
            val columnIndexOrThrow3 = getColumnIndexOrThrow(cursor, "totalTimeSeconds")
            val columnIndexOrThrow4 = getColumnIndexOrThrow(cursor, "pendingTimeSeconds")
            // Only the first row is used; an empty result gives null.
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
            // The cursor is closed and the query released even if reading a column throws.
            cursor.close()
            query.release()
        }
    }

    companion object {
        /**
         * The column order here must match the value array built for the insert adapter.
         */
        val COLUMNS = listOf("date", "userId", "totalTimeSeconds", "pendingTimeSeconds")
    }
}
