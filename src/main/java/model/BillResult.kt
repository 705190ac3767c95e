/*
 * A result code with its message.
 */
package model

data class BillResult(
    @JvmField val code: Int,
    @JvmField val message: String,
)
