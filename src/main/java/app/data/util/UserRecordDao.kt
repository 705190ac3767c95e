/*
 * Deletes coin records from `user_record`, either a single record by its id or all records of one
 * user.
 */
package app.data.util

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entity.RecordCoin

class UserRecordDao(val database: RoomDatabase) {

    /** Deletes a record by its id. */
    val deleteAdapter = object : EntityDeletionOrUpdateAdapter<RecordCoin>(database) {
        override fun createQuery() = "delete from user_record where id = ?"
        // The id is widened to long for the only placeholder; for example, id 42 binds 42L.
        override fun bind(statement: SupportSQLiteStatement, entity: RecordCoin) = statement.bindLong(1, entity.id.toLong())
    }

    /** Binds userId. */
    val deleteStatement = statement(database, "delete from user_record where userId = ?")
}
