/*
 * Declares the database as an abstract RoomDatabase with one abstract accessor for each of its 24
 * DAO types, all from app.data.util.
 */
package com.elritix.data.database

import androidx.room.RoomDatabase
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

/** The app's Room database; Room.databaseBuilder finds its implementation, AppDatabase_Impl. */
abstract class AppDatabase : RoomDatabase() {
    /**
     * AppDatabase_Impl overrides each accessor to return a DAO built lazily on the first call with
     * the database itself, so repeated calls hand back the same instance.
     */
    abstract fun adsConfigDao(): AdsConfigDao
    abstract fun balanceDao(): BalanceDao
    abstract fun bookDao(): BookDaoImpl
    abstract fun bookShelfDao(): BookShelfDao
    abstract fun bookShelfItemDao(): BookShelfItemDao
    abstract fun bookShelfStateDao(): BookShelfStateDao
    abstract fun bookWhiteListDao(): BookWhiteListDao
    abstract fun commentLikeDao(): CommentLikeDao
    /**
     * In AppDatabase_Impl, extend_book is a view over library joined with book rather than a
     * table, and it is never cleared or dropped as a table.
     */
    abstract fun extendBookDao(): ExtendBookDao
    abstract fun h5ConfigDao(): H5ConfigDao
    abstract fun historyOpDao(): HistoryOpDao
    abstract fun libraryDao(): LibraryDao
    abstract fun paymentOrderDao(): PaymentOrderDao
    abstract fun popupActDao(): PopupActDao
    abstract fun readLogDao(): ReadLogDao
    abstract fun readProgressDao(): ReadProgressDao
    abstract fun readingStatisticDao(): ReadingStatisticDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun shelfOpDao(): ShelfOpDao
    abstract fun subscribeDao(): SubscribeDao
    abstract fun userActionDao(): UserActionDao
    /**
     * The user table holds login rows keyed by uid, with a nullable token and a lastLoginTime.
     */
    abstract fun userDao(): UserDao
    abstract fun userRecordDao(): UserRecordDao
    abstract fun vipChapterDao(): VipChapterDao
}
