/*
 * Records when user actions were shown, in `user_action_show_time`. save() writes an id and
 * showTime, and two statements clear the table or drop rows older than a cutoff.
 */
package app.data.util

import android.database.Cursor
import androidx.room.RoomDatabase
import entity.UserActionShowTime

class UserActionDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<UserActionShowTime>(database, "user_action_show_time", COLUMNS) {
        arrayOf(it.id, it.showTime)
    }

    val deleteAllStatement = statement(database, "delete from user_action_show_time")

    /** Binds the cutoff in epoch seconds. */
    val deleteBeforeStatement = statement(database, "delete from user_action_show_time where showTime < ?")

    fun save(showTime: UserActionShowTime) = database.inTransaction { insertAdapter.insert(showTime) }

    /**
     * QueryCallable kind 4 builds each row it reads with this.
     */
    fun read(cursor: Cursor) = UserActionShowTime(cursor.int("id"), cursor.int("showTime"))

    companion object {
        val COLUMNS = listOf("id", "showTime")
    }
}
