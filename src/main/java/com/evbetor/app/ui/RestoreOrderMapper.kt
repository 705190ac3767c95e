/*
 * Fills in a restored order's id from the local payment_order table, matching on sku and channel.
 * It returns a new PurchaseOrder with the other fields copied over. The Room query blocks the
 * calling thread.
 */
package com.evbetor.app.ui

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.elritix.data.database.AppDatabase
import model.PurchaseOrder

internal class RestoreOrderMapper(private val viewModel: RestoreBillViewModel) : (PurchaseOrder) -> PurchaseOrder {

    // Looks up the stored payment order id for the sku and channel of the order.
    override fun invoke(order: PurchaseOrder): PurchaseOrder {
        val packageName = order.packageName
        val repo = viewModel.repo
        val sku = order.sku
        val channel = order.channel
        val localStore = repo.store.database
        val dao = (localStore.db.target as AppDatabase).paymentOrderDao()
        val query = RoomSQLiteQuery.acquire("select id from payment_order where skuId=? and channel=?", 2)
        query.bindString(1, sku)
        query.bindString(2, channel)
        val roomDatabase: RoomDatabase = dao.database
        roomDatabase.assertNotSuspendingTransaction()
        val cursor: Cursor = androidx.room.util.query(roomDatabase, query, false, null)
        var orderId: String? = null
        try {
            // Only the first matching row is read. With no match, the order id becomes an empty
            // string.
            if (cursor.moveToFirst()) {
                orderId = cursor.getString(0)
            }
            return PurchaseOrder(packageName, sku, order.purchaseToken, orderId ?: "", order.channel)
        } finally {
            cursor.close()
            query.release()
        }
    }
}
