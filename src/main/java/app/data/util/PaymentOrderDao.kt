/*
 * Keeps payment orders in `payment_order`, found by sku and channel. insert replaces a whole row,
 * updatePurchaseToken changes only the token, and getAllNonClearTokens lists orders whose token is
 * not empty, newest createTime first. read is private, so rows leave this DAO only through these
 * queries.
 */
package app.data.util

import android.database.Cursor
import androidx.room.RoomDatabase
import entity.PaymentOrderEntity

class PaymentOrderDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<PaymentOrderEntity>(database, "payment_order", COLUMNS) {
        arrayOf(
            it.skuId, it.orderId, it.id, it.count, it.price, it.status, it.channel, it.createTime, it.payTime,
            it.currency, it.orderType, it.purchaseToken, it.coin, it.premium, it.statusDesc, it.expiryTime
        )
    }

    /** Drops the order of a sku; binds skuId, channel. */
    val deleteStatement = statement(database, "delete from payment_order where skuId = ? and channel = ?")

    /**
     * Binds the token, sku and channel in that order.
     */
    private val updateTokenStatement =
        statement(database, "update payment_order set purchaseToken = ? where skuId = ? and channel = ?")

    /**
     * If several rows share the sku and channel, the first one returned is kept and the rest are
     * ignored.
     */
    fun selectBySkuId(skuId: String, channel: String): PaymentOrderEntity? =
        database.queryList("select * from payment_order where skuId = ? and channel = ?", skuId, channel, row = ::read)
            .firstOrNull()

    fun insert(order: PaymentOrderEntity) = database.inTransaction { insertAdapter.insert(order) }

    /**
     * Setting the token to '' drops the order out of getAllNonClearTokens. A NULL token drops out
     * as well, because NULL != '' is not true in SQL.
     */
    fun updatePurchaseToken(purchaseToken: String, skuId: String, channel: String) {
        database.execute(updateTokenStatement, purchaseToken, skuId, channel)
    }

    /** The orders that still hold a purchase token, newest first. */
    fun getAllNonClearTokens(): List<PaymentOrderEntity> =
        database.queryList("select * from payment_order where purchaseToken != '' order by createTime desc", row = ::read)

    /**
     * A NULL text column becomes "", so a NULL purchase token reads back the same as a cleared
     * one.
     */
    private fun read(cursor: Cursor) = PaymentOrderEntity(
        cursor.text("skuId"), cursor.text("orderId"), cursor.text("id"), cursor.int("count"), cursor.text("price"),
        cursor.int("status"), cursor.text("channel"), cursor.long("createTime"), cursor.long("payTime"),
        cursor.text("currency"), cursor.int("orderType"), cursor.text("purchaseToken"), cursor.int("coin"),
        cursor.int("premium"), cursor.text("statusDesc"), cursor.long("expiryTime")
    )

    companion object {
        // This order fixes the placeholder positions of the INSERT.
        val COLUMNS = listOf(
            "skuId", "orderId", "id", "count", "price", "status", "channel", "createTime", "payTime", "currency",
            "orderType", "purchaseToken", "coin", "premium", "statusDesc", "expiryTime"
        )
    }
}
