/*
 * Keeps per-user H5 page settings in `h5_config`. Writes go through H5ConfigInsertAdapter, built
 * with this DAO, in one transaction per list. getAllFlow gives RxRoom a Callable that runs
 * queryList again each time the table changes, and turns the rules column back into a list through
 * converters.
 */
package app.data.util

import androidx.room.RxRoom
import com.elritix.data.database.AppDatabase_Impl
import entity.H5PageEntity
import io.reactivex.Flowable
import java.util.concurrent.Callable

class H5ConfigDao(val database: AppDatabase_Impl) {

    /** Reads the `rules` column, which H5ConfigInsertAdapter writes joined with "@". */
    class Converters {
        /**
         * Example: "a@b" gives [a, b], "" gives an empty list and NULL gives null.
         */
        fun toRules(value: String?): List<String>? = value?.let { if (it.isEmpty()) emptyList() else it.split("@") }
    }

    val converters = Converters()

    val insertAdapter = H5ConfigInsertAdapter(this, database)

    private val deleteByUserStatement = statement(database, "delete from h5_config where userId = ?")

    fun deleteByUserId(userId: Int) {
        database.execute(deleteByUserStatement, userId)
    }

    fun insert(configs: List<H5PageEntity>) = database.inTransaction { insertAdapter.insert(configs) }

    /** The user's H5 pages; emits again when `h5_config` changes. */
    fun getAllFlow(userId: Int): Flowable<List<H5PageEntity>> {
        // Unlike AdsConfigDao, each emission acquires, binds and releases a fresh query inside
        // queryList.
        return RxRoom.createFlowable(database, arrayOf("h5_config"), Callable {
            database.queryList("select * from h5_config where userId = ?", userId) {
                H5PageEntity(
                    it.int("id"), it.int("userId"), it.text("link"), it.int("showNum"), it.int("displayNum"),
                    it.int("showTime"), it.int("showTimeMax"), it.int("clickPro"), it.int("resumePro"),
                    converters.toRules(it.textOrNull("rules")), it.int("lastShowTime")
                )
            }
        })
    }
}
