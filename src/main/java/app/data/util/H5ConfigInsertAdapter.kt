/*
 * Binds H5PageEntity objects into Room's prepared insert for the h5_config table. createQuery
 * supplies the statement with eleven placeholders and bind fills them for each entity, so the bind
 * calls must follow the column list; a new column means changing both. Integer fields are widened
 * to longs, and the rules list is flattened into a single string.
 */
package app.data.util

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import entity.H5PageEntity

import com.elritix.data.database.AppDatabase_Impl

/**
 * INSERT OR REPLACE overwrites any row with the same key instead of failing. Bind indices are
 * 1-based and follow the column order in createQuery().
 */
class H5ConfigInsertAdapter(val parent: H5ConfigDao, database_Impl: AppDatabase_Impl) : EntityInsertionAdapter<H5PageEntity>(database_Impl) {
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `h5_config` (`id`,`userId`,`link`,`showNum`,`displayNum`,`showTime`,`showTimeMax`,`clickPro`,`resumePro`,`rules`,`lastShowTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: H5PageEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.userId.toLong())
        statement.bindString(3, entity.link)
        statement.bindLong(4, entity.showNum.toLong())
        statement.bindLong(5, entity.displayNum.toLong())
        statement.bindLong(6, entity.showTime.toLong())
        statement.bindLong(7, entity.showTimeMax.toLong())
        statement.bindLong(8, entity.clickPro.toLong())
        statement.bindLong(9, entity.resumePro.toLong())
        val converters = parent.converters
        val rules = entity.rules
        val string: String?
        if (rules != null) {
            // Elements are joined with "@", so ["a", "b"] is stored as "a@b" and an empty list as
            // an empty string, not NULL.
            string = rules.joinToString("@")
        } else {
            string = null
        }
        // Only a null rules list leaves column 10 as SQL NULL.
        if (string == null) {
            statement.bindNull(10)
        } else {
            statement.bindString(10, string)
        }
        statement.bindLong(11, entity.lastShowTime.toLong())
    }
}
