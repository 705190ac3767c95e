/*
 * Carries a code, a status and an expiry time.
 */
package app.model

data class DiscountActionEvent(
    @JvmField val code: Int,
    @JvmField val status: Int,
    @JvmField val expireTime: Long,
)
