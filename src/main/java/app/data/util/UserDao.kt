/*
 * Keeps user logins in `user`; the current user is the newest login that still has a token.
 */
package app.data.util

import android.database.Cursor
import androidx.room.RoomDatabase
import entity.User

class UserDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<User>(database, "user", COLUMNS) {
        arrayOf(it.uid, it.nickname, it.token, it.lastLoginTime, it.readBook, it.list, it.fb, it.flag)
    }

    private val clearLoginStatement = statement(database, "update user set token = NULL")

    /**
     * Rows without a token are skipped and the highest lastLoginTime wins. With no such row the
     * result is null.
     */
    fun getCurrentUser(): User? =
        database.queryList("select * from user where token is not NULL order by lastLoginTime desc limit 1", row = ::read)
            .firstOrNull()

    fun update(user: User) = database.inTransaction { insertAdapter.insert(user) }

    /**
     * Nulls the token of every row, so getCurrentUser() gives null until update() saves a user
     * with a token.
     */
    fun clearLoginState() {
        database.execute(clearLoginStatement)
    }

    /**
     * UserCallable kind 1 reads its rows through this.
     */
    fun read(cursor: Cursor) = User(
        cursor.int("uid"), cursor.text("nickname"), cursor.textOrNull("token"), cursor.long("lastLoginTime"),
        cursor.int("readBook"), cursor.int("list"), cursor.int("fb"), cursor.bool("flag")
    )

    companion object {
        val COLUMNS = listOf("uid", "nickname", "token", "lastLoginTime", "readBook", "list", "fb", "flag")
    }
}
