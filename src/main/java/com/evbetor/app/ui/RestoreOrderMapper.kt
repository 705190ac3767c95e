package com.evbetor.app.ui

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppDatabase_Impl
import dbutil.QueryUtils
import model.PurchaseOrder

internal class RestoreOrderMapper(private val viewModel: RestoreBillViewModel) : (PurchaseOrder) -> PurchaseOrder {

    // Looks up the stored payment order id for the sku and channel of the order.
    override fun invoke(order: PurchaseOrder): PurchaseOrder {
        val packageName = order.packageName
        val repo = viewModel.repo
        val sku = order.sku
        val channel = order.channel
        val localStore = repo.store.localStore
        val dao = (localStore.dbProvider.db as AppDatabase).paymentOrderDao()
        // The query takes two positional arguments, bound below as sku first, then channel.
        val query = RoomSQLiteQuery.a(2, "select id from payment_order where skuId=? and channel=?")
        query.bindString(1, sku)
        query.bindString(2, channel)
        val roomDatabase: RoomDatabase = dao.database as AppDatabase_Impl
        // This is a blocking query, and Room's check throws if the caller is inside a suspending
        // transaction.
        roomDatabase.assertNotSuspendingTransaction()
        val cursor: Cursor = QueryUtils.query(roomDatabase, query, false)
        var orderId: String? = null
        try {
            // Only the first matching row is used. With no match the order id stays null.
            if (cursor.moveToFirst()) {
                orderId = cursor.getString(0)
            }
            return PurchaseOrder(packageName, sku, order.purchaseToken, orderId, order.channel)
        } finally {
            cursor.close()
            query.release()
        }
    }
}
