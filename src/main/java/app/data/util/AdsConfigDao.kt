/*
 * Keeps each user's ad configuration rows in `ads_config`. insert writes a whole list in one
 * transaction through an INSERT OR REPLACE adapter whose column order is COLUMNS, and the two
 * delete statements, run through execute, drop either one user's rows or every row.
 * getAllConfigFlow binds one query and hands it to RxRoom, which reruns it whenever the table
 * changes and maps each row back into an AdsConfigEntity by column name.
 */
package app.data.util

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import entity.AdsConfigEntity
import io.reactivex.Flowable
import java.util.concurrent.Callable

class AdsConfigDao(val database: RoomDatabase) {

    /**
     * The array must match COLUMNS position for position, because insertSql emits one placeholder
     * per column in that order; swapping two entries stores each value in the other's column
     * without any error.
     */
    val insertAdapter = insertAdapter<AdsConfigEntity>(database, "ads_config", COLUMNS) {
        arrayOf(
            it.userId, it.vendorCode, it.channelCode, it.channelName, it.adKey, it.boot, it.read, it.mineTop,
            it.mineBottom, it.mineReward, it.sex, it.bannerId, it.bookShelfId, it.bookShelfChargeId, it.chapterEndId,
            it.chapterEndVideoId, it.surpriseRewardId, it.readRewardId, it.countdownId, it.afterSignId,
            it.chapterEndRewardId, it.videoId
        )
    }

    private val deleteByUserStatement = statement(database, "delete from ads_config where userId = ?")
    private val deleteAllStatement = statement(database, "delete from ads_config")

    fun deleteByUserId(userId: Int) {
        database.execute(deleteByUserStatement, userId)
    }

    fun delete() {
        database.execute(deleteAllStatement)
    }

    fun insert(configs: List<AdsConfigEntity>) = database.inTransaction { insertAdapter.insert(configs) }

    /** The user's ad configs; emits again when `ads_config` changes. */
    fun getAllConfigFlow(userId: Int): Flowable<List<AdsConfigEntity>> {
        // The query has one argument slot, bound once here; readRows does not release it, so every
        // emission of the flowable runs this same bound query again.
        val query = RoomSQLiteQuery.acquire("select * from ads_config where userId = ?", 1)
        query.bindLong(1, userId.toLong())
        return RxRoom.createFlowable(database, arrayOf("ads_config"), Callable {
            database.readRows(query) {
                AdsConfigEntity(
                    it.int("userId"), it.text("vendorCode"), it.text("channelCode"), it.text("channelName"),
                    it.text("adKey"), it.text("boot"), it.text("read"), it.text("mineTop"), it.text("mineBottom"),
                    it.text("mineReward"), it.int("sex"), it.text("bannerId"), it.text("bookShelfId"),
                    it.text("bookShelfChargeId"), it.text("chapterEndId"), it.text("chapterEndVideoId"),
                    it.text("surpriseRewardId"), it.text("readRewardId"), it.text("countdownId"),
                    it.text("afterSignId"), it.text("chapterEndRewardId"), it.text("videoId")
                )
            }
        })
    }

    companion object {
        /**
         * The order of these names fixes the placeholder positions of the INSERT; rows are read
         * back by name, so reading does not depend on this order.
         */
        val COLUMNS = listOf(
            "userId", "vendorCode", "channelCode", "channelName", "adKey", "boot", "read", "mineTop", "mineBottom",
            "mineReward", "sex", "bannerId", "bookShelfId", "bookShelfChargeId", "chapterEndId", "chapterEndVideoId",
            "surpriseRewardId", "readRewardId", "countdownId", "afterSignId", "chapterEndRewardId", "videoId"
        )
    }
}
