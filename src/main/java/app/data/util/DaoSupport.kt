/*
 * Writes run through execute or inTransaction; each opens a transaction and commits only when no
 * exception is thrown. Reads run through queryList or readRows; each maps every cursor row with
 * the caller's lambda and closes the cursor even when mapping throws. statement, insertAdapter and
 * updateAdapter wrap fixed SQL in Room's shared statements, which are compiled once and reused
 * between calls.
 */
package app.data.util

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteStatement

// What the hand-written DAOs share: binding values to placeholders 1..n, running a shared
// statement in a transaction, reading rows, and the INSERT statement for a column list.

internal fun SupportSQLiteProgram.bindAll(args: Array<out Any?>) {
    // Placeholders start at 1. Float and Double are tested before Number, so 4.5f binds as 4.5;
    // the Number branch would bind it as 4. true binds 1, and any other type binds its toString().
    args.forEachIndexed { i, arg ->
        when (arg) {
            null -> bindNull(i + 1)
            is String -> bindString(i + 1, arg)
            is Boolean -> bindLong(i + 1, if (arg) 1L else 0L)
            is Float, is Double -> bindDouble(i + 1, (arg as Number).toDouble())
            is Number -> bindLong(i + 1, arg.toLong())
            else -> bindString(i + 1, arg.toString())
        }
    }
}

/**
 * Returns the number of rows changed. The arguments are bound before the transaction opens, and
 * the statement is released in the outer finally, so it goes back to Room even when the update or
 * the commit throws.
 */
internal fun RoomDatabase.execute(statement: SharedSQLiteStatement, vararg args: Any?): Int {
    assertNotSuspendingTransaction()
    val stmt = statement.acquire()
    stmt.bindAll(args)
    try {
        beginTransaction()
        try {
            val count = stmt.executeUpdateDelete()
            setTransactionSuccessful()
            return count
        } finally {
            endTransaction()
        }
    } finally {
        statement.release(stmt)
    }
}

/**
 * The query gets exactly args.size slots and is released only after readRows has built the whole
 * list.
 */
internal fun <T> RoomDatabase.queryList(sql: String, vararg args: Any?, row: (Cursor) -> T): List<T> {
    val query = RoomSQLiteQuery.acquire(sql, args.size)
    query.bindAll(args)
    try {
        return readRows(query, row)
    } finally {
        query.release()
    }
}

/** Runs [query] and maps every row; the query is left for the caller to release or run again. */
internal fun <T> RoomDatabase.readRows(query: RoomSQLiteQuery, row: (Cursor) -> T): List<T> {
    assertNotSuspendingTransaction()
    val cursor = query(this, query, false)
    try {
        // The list is sized from cursor.count; a query with no rows gives an empty list.
        val rows = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) rows.add(row(cursor))
        return rows
    } finally {
        cursor.close()
    }
}

/**
 * Room's SharedSQLiteStatement compiles createQuery's SQL once and hands out the same statement
 * whenever it is not already in use.
 */
internal fun statement(database: RoomDatabase, sql: String): SharedSQLiteStatement =
    object : SharedSQLiteStatement(database) {
        override fun createQuery() = sql
    }

/**
 * Example: table "comment_like" with columns id and like gives INSERT OR REPLACE INTO
 * `comment_like` (`id`,`like`) VALUES (?,?). The backticks let keyword names such as like be used
 * as columns.
 */
internal fun insertSql(table: String, columns: List<String>) =
    "INSERT OR REPLACE INTO `$table` (${columns.joinToString(",") { "`$it`" }}) VALUES (${columns.joinToString(",") { "?" }})"

internal fun Cursor.int(column: String) = getInt(getColumnIndexOrThrow(this, column))
internal fun Cursor.long(column: String) = getLong(getColumnIndexOrThrow(this, column))
internal fun Cursor.float(column: String) = getFloat(getColumnIndexOrThrow(this, column))
/**
 * Any non-zero value counts as true.
 */
internal fun Cursor.bool(column: String) = int(column) != 0
/**
 * NULL becomes "", so the String fields read through this are never null.
 */
internal fun Cursor.text(column: String): String = textOrNull(column) ?: ""
internal fun Cursor.textOrNull(column: String): String? =
    getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getString(it) }
internal fun Cursor.longOrNull(column: String): Long? =
    getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getLong(it) }

internal fun <T> insertAdapter(
    database: RoomDatabase,
    table: String,
    columns: List<String>,
    values: (T) -> Array<Any?>
): EntityInsertionAdapter<T> = object : EntityInsertionAdapter<T>(database) {
    override fun createQuery() = insertSql(table, columns)
    // The array from values must line up with columns, which createQuery turns into placeholders.
    override fun bind(statement: SupportSQLiteStatement, entity: T) = statement.bindAll(values(entity))
}

/**
 * If block throws, setTransactionSuccessful is skipped, endTransaction rolls the work back, and
 * the exception propagates.
 */
internal fun RoomDatabase.inTransaction(block: () -> Unit) {
    assertNotSuspendingTransaction()
    beginTransaction()
    try {
        block()
        setTransactionSuccessful()
    } finally {
        endTransaction()
    }
}

/**
 * Unlike insertAdapter, the caller supplies the whole SQL, so values must follow that SQL's
 * placeholder order.
 */
internal fun <T> updateAdapter(database: RoomDatabase, sql: String, values: (T) -> Array<Any?>): EntityDeletionOrUpdateAdapter<T> =
    object : EntityDeletionOrUpdateAdapter<T>(database) {
        override fun createQuery() = sql
        override fun bind(statement: SupportSQLiteStatement, entity: T) = statement.bindAll(values(entity))
    }
