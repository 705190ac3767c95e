package app.data.util

import app.data.entity.H5PageEntity

import com.elritix.data.database.AppDatabase_Impl

/**
 * INSERT OR REPLACE overwrites any row with the same key instead of failing. Bind indices are
 * 1-based and follow the column order in c().
 */
class H5ConfigInsertAdapter(val parent: H5ConfigDao, database_Impl: AppDatabase_Impl) : androidx.room.i_2<H5PageEntity>(database_Impl) {
    override fun c(): String {
        return "INSERT OR REPLACE INTO `h5_config` (`id`,`userId`,`link`,`showNum`,`displayNum`,`showTime`,`showTimeMax`,`clickPro`,`resumePro`,`rules`,`lastShowTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
    }

    override fun e(statement: n1.g_2, entity: H5PageEntity) {
        statement.y(1, entity.id.toLong())
        statement.y(2, entity.userId.toLong())
        statement.l(3, entity.link)
        statement.y(4, entity.showNum.toLong())
        statement.y(5, entity.displayNum.toLong())
        statement.y(6, entity.showTime.toLong())
        statement.y(7, entity.showTimeMax.toLong())
        statement.y(8, entity.clickPro.toLong())
        statement.y(9, entity.resumePro.toLong())
        val converters = parent.converters
        val rules = entity.rules
        val string: String?
        if (rules != null) {
            // Rules are joined with "@": ["a","b"] becomes "a@b". Null rules are stored as SQL
            // NULL, while an empty list is stored as "".
            string = rules.joinToString("@")
        } else {
            string = null
        }
        if (string == null) {
            statement.W(10)
        } else {
            statement.l(10, string)
        }
        statement.y(11, entity.lastShowTime.toLong())
    }
}
