package app.data.util

import androidx.room.RoomDatabase

/** `balance` keeps the last fetched coin, bonus and voucher of each user. */
class BalanceDao(val database: RoomDatabase) {

    private val saveStatement =
        statement(database, "insert or replace into balance (userId, coin, bonus, voucher) values (?, ?, ?, ?)")
    private val clearStatement = statement(database, "delete from balance")

    fun save(userId: Int, coin: Int, bonus: Int, voucher: Int) {
        database.execute(saveStatement, userId, coin, bonus, voucher)
    }

    fun clear() {
        database.execute(clearStatement)
    }
}
