/*
 * Describes one purchase with a float price, date, type, status and rule. coin, points and
 * currency are optional.
 */
package app.model

data class PurchaseDetail(
    @JvmField val productName: String,
    @JvmField val description: String,
    @JvmField val price: Float,
    @JvmField val date: Long,
    @JvmField val type: Int,
    @JvmField val status: Int,
    @JvmField val rule: String,
    @JvmField val coin: Int = 0,
    @JvmField val points: Int = 0,
    @JvmField val currency: String = "",
) {
    /**
     * desc and time repeat description and date.
     */
    @JvmField val desc: String = description
    @JvmField val time: Long = date
}
