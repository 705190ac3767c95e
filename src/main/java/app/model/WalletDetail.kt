/*
 * Records one wallet entry with coin and bonus amounts, title, time, type, status and remark.
 */
package app.model

data class WalletDetail(
    @JvmField val id: Int,
    @JvmField val coin: Int,
    @JvmField val bonus: Int,
    @JvmField val title: String,
    @JvmField val time: Long,
    @JvmField val type: Int,
    @JvmField val status: Int,
    @JvmField val remark: String,
)
