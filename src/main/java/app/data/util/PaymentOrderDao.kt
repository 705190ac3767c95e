package app.data.util

import android.database.Cursor
import androidx.room.RoomDatabase
import entity.PaymentOrderEntity

class PaymentOrderDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<PaymentOrderEntity>(database, "payment_order", COLUMNS) {
        arrayOf(
            it.skuId, it.channel, it.purchaseToken, it.id, it.coin, it.premium, it.price, it.status, it.statusDesc,
            it.createTime, it.expiryTime
        )
    }

    /** Drops the order of a sku; binds skuId, channel. */
    val deleteStatement = statement(database, "delete from payment_order where skuId = ? and channel = ?")

    private val updateTokenStatement =
        statement(database, "update payment_order set purchaseToken = ? where skuId = ? and channel = ?")

    fun selectBySkuId(skuId: String, channel: String): PaymentOrderEntity? =
        database.queryList("select * from payment_order where skuId = ? and channel = ?", skuId, channel, row = ::read)
            .firstOrNull()

    fun insert(order: PaymentOrderEntity) = database.inTransaction { insertAdapter.insert(order) }

    fun updatePurchaseToken(purchaseToken: String, skuId: String, channel: String) {
        database.execute(updateTokenStatement, purchaseToken, skuId, channel)
    }

    /** The orders that still hold a purchase token, newest first. */
    fun getAllNonClearTokens(): List<PaymentOrderEntity> =
        database.queryList("select * from payment_order where purchaseToken != '' order by createTime desc", row = ::read)

    private fun read(cursor: Cursor) = PaymentOrderEntity(
        cursor.text("skuId"), cursor.text("channel"), cursor.text("purchaseToken"), cursor.text("id"),
        cursor.int("coin"), cursor.int("premium"), cursor.text("price"), cursor.int("status"),
        cursor.text("statusDesc"), cursor.long("createTime"), cursor.long("expiryTime")
    )

    companion object {
        val COLUMNS = listOf(
            "skuId", "channel", "purchaseToken", "id", "coin", "premium", "price", "status", "statusDesc", "createTime",
            "expiryTime"
        )
    }
}
