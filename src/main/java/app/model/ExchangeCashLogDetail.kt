/*
 * Has the same fields as ExchangeCashLog but is a separate type, so the two never compare equal to
 * each other.
 */
package app.model

data class ExchangeCashLogDetail(
    @JvmField val id: Int,
    @JvmField val coin: Int,
    @JvmField val money: Int,
    @JvmField val fee: Int,
    @JvmField val status: Int,
    @JvmField val type: Int,
    @JvmField val time: Long,
    @JvmField val title: String,
    @JvmField val account: String,
    @JvmField val remark: String,
)
