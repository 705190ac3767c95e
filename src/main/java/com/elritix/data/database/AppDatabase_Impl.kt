/*
 * Supplies the concrete Room database. SCHEMA holds every CREATE statement, and IDENTITY_HASH is
 * an MD5 of their text. createOpenHelper gives both to a RoomOpenHelper, whose delegate builds the
 * tables on a new file, records the hash, and on each open sets the database and starts
 * invalidation tracking. Every DAO is built lazily with this database and returned by its
 * accessor. createInvalidationTracker observes all of TABLES and ties the extend_book view to
 * library and book. clearAllTables empties TABLES in one transaction before compacting the file.
 */
package com.elritix.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.util.AdsConfigDao
import app.data.util.BalanceDao
import app.data.util.BookDaoImpl
import app.data.util.BookShelfDao
import app.data.util.BookShelfItemDao
import app.data.util.BookShelfStateDao
import app.data.util.BookWhiteListDao
import app.data.util.CommentLikeDao
import app.data.util.ExtendBookDao
import app.data.util.H5ConfigDao
import app.data.util.HistoryOpDao
import app.data.util.LibraryDao
import app.data.util.PaymentOrderDao
import app.data.util.PopupActDao
import app.data.util.ReadLogDao
import app.data.util.ReadProgressDao
import app.data.util.ReadingStatisticDao
import app.data.util.SearchHistoryDao
import app.data.util.ShelfOpDao
import app.data.util.SubscribeDao
import app.data.util.UserActionDao
import app.data.util.UserDao
import app.data.util.UserRecordDao
import app.data.util.VipChapterDao
import java.math.BigInteger
import java.security.MessageDigest

/** Written by hand in the form Room's compiler gives it: the schema, the open helper and the DAOs. */
class AppDatabase_Impl : AppDatabase() {

    /**
     * Each DAO is constructed on its first accessor call with this database. The default
     * synchronized mode of lazy builds it once even when threads race, so all callers share one
     * instance.
     */
    private val adsConfigDao by lazy { AdsConfigDao(this) }
    private val balanceDao by lazy { BalanceDao(this) }
    private val bookDao by lazy { BookDaoImpl(this) }
    private val bookShelfDao by lazy { BookShelfDao(this) }
    private val bookShelfItemDao by lazy { BookShelfItemDao(this) }
    private val bookShelfStateDao by lazy { BookShelfStateDao(this) }
    private val bookWhiteListDao by lazy { BookWhiteListDao(this) }
    private val commentLikeDao by lazy { CommentLikeDao(this) }
    private val extendBookDao by lazy { ExtendBookDao(this) }
    private val h5ConfigDao by lazy { H5ConfigDao(this) }
    private val historyOpDao by lazy { HistoryOpDao(this) }
    private val libraryDao by lazy { LibraryDao(this) }
    private val paymentOrderDao by lazy { PaymentOrderDao(this) }
    private val popupActDao by lazy { PopupActDao(this) }
    private val readLogDao by lazy { ReadLogDao(this) }
    private val readProgressDao by lazy { ReadProgressDao(this) }
    private val readingStatisticDao by lazy { ReadingStatisticDao(this) }
    private val searchHistoryDao by lazy { SearchHistoryDao(this) }
    private val shelfOpDao by lazy { ShelfOpDao(this) }
    private val subscribeDao by lazy { SubscribeDao(this) }
    private val userActionDao by lazy { UserActionDao(this) }
    private val userDao by lazy { UserDao(this) }
    private val userRecordDao by lazy { UserRecordDao(this) }
    private val vipChapterDao by lazy { VipChapterDao(this) }

    /**
     * Room calls this while building the database. The returned helper opens the file called
     * config.name through the builder's helper factory, and the callback below handles create,
     * open and migration.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper receives VERSION and IDENTITY_HASH. It compares VERSION with the file's
        // stored version to decide whether an upgrade runs, and compares IDENTITY_HASH with the
        // hash kept in room_master_table when the file opens.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Runs the SCHEMA statements in list order on a new file: the tables first, then
                // the search_history index, then the extend_book view over library and book.
                SCHEMA.forEach { db.execSQL(it) }
                // room_master_table is created here and given IDENTITY_HASH, which later opens
                // read back. It is not in TABLES, so clearing leaves it alone.
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            // Runs when Room rebuilds the file instead of migrating it. The view is dropped before
            // library and book so no view is left over missing tables, and indexes go with their
            // tables. Only names in TABLES and VIEWS are dropped, so a table added to SCHEMA must
            // be listed too; otherwise its old columns survive a rebuild, because its CREATE uses
            // IF NOT EXISTS.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                VIEWS.forEach { db.execSQL("DROP VIEW IF EXISTS `$it`") }
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
                // mCallbacks is null when the builder added no callbacks, hence the safe calls.
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            // mDatabase must be set before internalInitInvalidationTracker, which sets up the
            // tracker on this connection. The builder's callbacks run last, once queries and
            // tracking through this database already work.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            // Removes triggers named for Room's FTS content sync before a migration runs; SCHEMA
            // itself declares no FTS tables.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            // Reports every file as valid, so after creation or migration Room checks no table's
            // columns against SCHEMA, and a migrated file is accepted whatever columns it ends up
            // with.
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH)
        // Builds the helper for config.name; a null name, as an in-memory builder gives, yields a
        // database that lives only as long as the helper.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    /**
     * The empty map means no table has shadow tables. The second map tells the tracker that
     * extend_book reads library and book, so an observer of the view is notified when either table
     * changes. All of TABLES are passed as observable names.
     */
    override fun createInvalidationTracker() =
        InvalidationTracker(this, HashMap(), mapOf("extend_book" to setOf("library", "book")), *TABLES)

    override fun clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            // All the deletes share one transaction. setTransactionSuccessful is reached only
            // after the last DELETE, so a failure on any table rolls every table back.
            beginTransaction()
            // Deletes the rows from each table but drops nothing. extend_book empties as library
            // and book do, and room_master_table keeps its hash because it is not in TABLES.
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            setTransactionSuccessful()
        } finally {
            // endTransaction runs even when a DELETE fails. The full WAL checkpoint then writes
            // logged pages into the main file so VACUUM can shrink it. VACUUM cannot run inside a
            // transaction, so it is skipped while one is still open, for example when this was
            // called inside a caller's transaction. The checkpoint cursor is closed at once, since
            // only its side effect matters.
            endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    /**
     * Each override returns its lazy field, so the first call builds the DAO and later calls
     * return the same one.
     */
    override fun adsConfigDao() = adsConfigDao
    override fun balanceDao() = balanceDao
    override fun bookDao() = bookDao
    override fun bookShelfDao() = bookShelfDao
    override fun bookShelfItemDao() = bookShelfItemDao
    override fun bookShelfStateDao() = bookShelfStateDao
    override fun bookWhiteListDao() = bookWhiteListDao
    override fun commentLikeDao() = commentLikeDao
    override fun extendBookDao() = extendBookDao
    override fun h5ConfigDao() = h5ConfigDao
    override fun historyOpDao() = historyOpDao
    override fun libraryDao() = libraryDao
    override fun paymentOrderDao() = paymentOrderDao
    override fun popupActDao() = popupActDao
    override fun readLogDao() = readLogDao
    override fun readProgressDao() = readProgressDao
    override fun readingStatisticDao() = readingStatisticDao
    override fun searchHistoryDao() = searchHistoryDao
    override fun shelfOpDao() = shelfOpDao
    override fun subscribeDao() = subscribeDao
    override fun userActionDao() = userActionDao
    override fun userDao() = userDao
    override fun userRecordDao() = userRecordDao
    override fun vipChapterDao() = vipChapterDao

    /**
     * Shared by all instances: the schema text, its hash and the name lists are built once.
     */
    companion object {
        /**
         * Raising this makes RoomOpenHelper upgrade files with a lower stored version.
         * IDENTITY_HASH is an MD5 of SCHEMA joined with newlines, so any edit to a statement, even
         * to spacing, gives a new hash; without a version change, existing files then fail the
         * hash check. BigInteger with signum 1 keeps the 16-byte digest positive, and padStart
         * restores leading zeros: a digest whose first byte is 0x0a prints 31 digits starting "a",
         * and padding gives 32 starting "0a".
         */
        const val VERSION = 13

        /**
         * Each name here has a CREATE in SCHEMA. This list drives dropping, clearing and change
         * tracking, so a new table must be added both there and here. Among the 23 tables, library
         * and read_log hold one row per user and book, payment_order holds one per sku and
         * channel, and shelf_op, history_op, search_history and book_shelf_state take
         * autoincrement ids.
         */
        val TABLES = arrayOf(
            "user", "book", "library", "book_shelf", "book_shelf_item", "book_shelf_state", "read_progress",
            "read_log", "shelf_op", "history_op", "subscribe", "book_white_list", "comment_like",
            "user_action_show_time", "search_history", "popup_act", "ads_config", "h5_config", "payment_order",
            "balance", "reading_statistic", "user_record", "vip_chapter"
        )

        /**
         * Views are dropped before tables and are never cleared. extend_book selects every column
         * of both library and book, and both tables have a bookId column, so the view carries it
         * twice.
         */
        val VIEWS = arrayOf("extend_book")

        /** One statement per table or index, then the views; each may run again on a database that has it. */
        val SCHEMA = listOf(
            "CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `token` TEXT, " +
                "`lastLoginTime` INTEGER NOT NULL, `readBook` INTEGER NOT NULL, `list` INTEGER NOT NULL, " +
                "`fb` INTEGER NOT NULL, `flag` INTEGER NOT NULL, PRIMARY KEY(`uid`))",
            "CREATE TABLE IF NOT EXISTS `book` (`bookId` INTEGER NOT NULL, `name` TEXT NOT NULL, " +
                "`chapterCount` INTEGER NOT NULL, `authorName` TEXT NOT NULL, `authorId` INTEGER NOT NULL, " +
                "`vert` TEXT, `caption` TEXT NOT NULL, `shortCaption` TEXT NOT NULL, `category` TEXT NOT NULL, " +
                "`subcategory` TEXT NOT NULL, `lastChapterId` INTEGER NOT NULL, `lastChapterTitle` TEXT NOT NULL, " +
                "`chapterUpdateTime` INTEGER NOT NULL, `voteNumber` INTEGER NOT NULL, `readNumber` INTEGER NOT NULL, " +
                "`status` INTEGER NOT NULL, `label` TEXT NOT NULL, `tags` TEXT NOT NULL, `wordCount` INTEGER NOT NULL, " +
                "`sectionId` INTEGER NOT NULL, `entireSubscribe` INTEGER NOT NULL, `bookUpdateTime` INTEGER NOT NULL, " +
                "`chapterLatestUpdate` INTEGER NOT NULL, `evaluation` TEXT NOT NULL, " +
                "`bookUpdateState` INTEGER NOT NULL, `score` REAL NOT NULL, `bookTag` TEXT NOT NULL, " +
                "`createTime` INTEGER NOT NULL, `copyright` TEXT NOT NULL, `isOriginal` INTEGER NOT NULL, " +
                "`ageClass` TEXT NOT NULL, `authorHomeLink` TEXT NOT NULL, `vipBookLabel` INTEGER NOT NULL, " +
                "PRIMARY KEY(`bookId`))",
            "CREATE TABLE IF NOT EXISTS `library` (`bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, " +
                "`chapterPosition` INTEGER NOT NULL, `indexPosition` INTEGER NOT NULL, `chapterTitle` TEXT NOT NULL, " +
                "`readTime` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `autoSubscribe` INTEGER NOT NULL, " +
                "`favTime` INTEGER NOT NULL, `isGive` INTEGER NOT NULL, `uid` INTEGER NOT NULL, " +
                "`badgeText` TEXT NOT NULL, `badgeColor` TEXT NOT NULL, `firstChapterId` INTEGER NOT NULL, " +
                "PRIMARY KEY(`bookId`, `uid`))",
            "CREATE TABLE IF NOT EXISTS `book_shelf` (`userId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, " +
                "`status` INTEGER NOT NULL, `bookUpdateTime` INTEGER NOT NULL, `chapterCount` INTEGER NOT NULL, " +
                "`lastChapterId` INTEGER NOT NULL, `lastChapterTitle` TEXT NOT NULL, `isGive` INTEGER NOT NULL, " +
                "`bookId` INTEGER NOT NULL, `name` TEXT NOT NULL, `subcategory` TEXT NOT NULL, `vert` TEXT, " +
                "`badgeText` TEXT NOT NULL, `badgeColor` TEXT NOT NULL, `id` TEXT NOT NULL, `folderName` TEXT NOT NULL, " +
                "`totalBookNumber` REAL NOT NULL, `bookShelfBookNumber` REAL NOT NULL, `top` INTEGER NOT NULL, " +
                "`favTime` INTEGER NOT NULL, `bookUpdateState` INTEGER NOT NULL, PRIMARY KEY(`id`, `userId`))",
            "CREATE TABLE IF NOT EXISTS `book_shelf_item` (`folderId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, " +
                "`userId` INTEGER NOT NULL, `isFolder` INTEGER NOT NULL, PRIMARY KEY(`folderId`, `bookId`, `userId`))",
            "CREATE TABLE IF NOT EXISTS `book_shelf_state` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "`bookId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `state` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `read_progress` (`chapterId` INTEGER NOT NULL, `wordCount` INTEGER NOT NULL, " +
                "`soldPrice` INTEGER NOT NULL, `paragraph` INTEGER NOT NULL, `chapterTitle` TEXT NOT NULL, " +
                "`readTime` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, " +
                "PRIMARY KEY(`userId`, `chapterId`))",
            "CREATE TABLE IF NOT EXISTS `read_log` (`bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, " +
                "`userId` INTEGER NOT NULL, `readTime` INTEGER NOT NULL, `bookName` TEXT NOT NULL, " +
                "`authorName` TEXT NOT NULL, `chapterTitle` TEXT NOT NULL, `cover` TEXT, " +
                "`chapterPosition` INTEGER NOT NULL, PRIMARY KEY(`userId`, `bookId`))",
            "CREATE TABLE IF NOT EXISTS `shelf_op` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "`bookId` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `op` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `history_op` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` INTEGER NOT NULL, " +
                "`bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `readTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `subscribe` (`userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, " +
                "`chapterId` INTEGER NOT NULL, `entire` INTEGER NOT NULL, PRIMARY KEY(`userId`, `bookId`, `chapterId`))",
            "CREATE TABLE IF NOT EXISTS `book_white_list` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `comment_like` (`id` INTEGER NOT NULL, `like` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `user_action_show_time` (`id` INTEGER NOT NULL, `showTime` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `keyword` TEXT NOT NULL)",
            // A keyword is kept once: saving it again replaces its row, which then is the newest.
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_keyword` ON `search_history` (`keyword`)",
            "CREATE TABLE IF NOT EXISTS `popup_act` (`popupId` INTEGER NOT NULL, `popJumpType` INTEGER NOT NULL, " +
                "`popPosition` INTEGER NOT NULL, `popDetourUrl` TEXT NOT NULL, `popDetourType` INTEGER NOT NULL, " +
                "`popImageUrl` TEXT NOT NULL, `actName` TEXT NOT NULL, `startTime` INTEGER NOT NULL DEFAULT 0, " +
                "`endTime` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`popupId`))",
            "CREATE TABLE IF NOT EXISTS `ads_config` (`userId` INTEGER NOT NULL, `vendorCode` TEXT NOT NULL, " +
                "`channelCode` TEXT NOT NULL, `channelName` TEXT NOT NULL, `adKey` TEXT NOT NULL, `boot` TEXT NOT NULL, " +
                "`read` TEXT NOT NULL, `mineTop` TEXT NOT NULL, `mineBottom` TEXT NOT NULL, `mineReward` TEXT NOT NULL, " +
                "`sex` INTEGER NOT NULL, `bannerId` TEXT NOT NULL, `bookShelfId` TEXT NOT NULL, " +
                "`bookShelfChargeId` TEXT NOT NULL, `chapterEndId` TEXT NOT NULL, `chapterEndVideoId` TEXT NOT NULL, " +
                "`surpriseRewardId` TEXT NOT NULL, `readRewardId` TEXT NOT NULL, `countdownId` TEXT NOT NULL, " +
                "`afterSignId` TEXT NOT NULL, `chapterEndRewardId` TEXT NOT NULL, `videoId` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `h5_config` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, " +
                "`link` TEXT NOT NULL, `showNum` INTEGER NOT NULL, `displayNum` INTEGER NOT NULL, " +
                "`showTime` INTEGER NOT NULL, `showTimeMax` INTEGER NOT NULL, `clickPro` INTEGER NOT NULL, " +
                "`resumePro` INTEGER NOT NULL, `rules` TEXT, `lastShowTime` INTEGER NOT NULL, PRIMARY KEY(`id`, `userId`))",
            "CREATE TABLE IF NOT EXISTS `payment_order` (`skuId` TEXT NOT NULL, `orderId` TEXT NOT NULL, " +
                "`id` TEXT NOT NULL, `count` INTEGER NOT NULL, `price` TEXT NOT NULL, `status` INTEGER NOT NULL, " +
                "`channel` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `payTime` INTEGER NOT NULL, " +
                "`currency` TEXT NOT NULL, `orderType` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, " +
                "`coin` INTEGER NOT NULL, `premium` INTEGER NOT NULL, `statusDesc` TEXT NOT NULL, " +
                "`expiryTime` INTEGER NOT NULL, PRIMARY KEY(`skuId`, `channel`))",
            "CREATE TABLE IF NOT EXISTS `balance` (`userId` INTEGER NOT NULL, `coin` INTEGER NOT NULL, " +
                "`bonus` INTEGER NOT NULL, `voucher` INTEGER NOT NULL, PRIMARY KEY(`userId`))",
            "CREATE TABLE IF NOT EXISTS `reading_statistic` (`date` INTEGER NOT NULL, `userId` INTEGER NOT NULL, " +
                "`totalTimeSeconds` INTEGER NOT NULL, `pendingTimeSeconds` INTEGER NOT NULL, PRIMARY KEY(`date`, `userId`))",
            "CREATE TABLE IF NOT EXISTS `user_record` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `vip_chapter` (`bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, " +
                "`userId` INTEGER NOT NULL, `subscribed` INTEGER NOT NULL, PRIMARY KEY(`userId`, `chapterId`))",
            "CREATE VIEW IF NOT EXISTS `extend_book` AS SELECT * FROM library INNER JOIN book ON library.bookId = book.bookId"
        )

        /** Stored in room_master_table; a database made from another schema fails to open. */
        val IDENTITY_HASH: String = BigInteger(
            1, MessageDigest.getInstance("MD5").digest(SCHEMA.joinToString("\n").toByteArray())
        ).toString(16).padStart(32, '0')
    }
}
