/*
 * Holds one check-in day with its reward, icon and status text.
 */
package app.model

data class SignItem(
    @JvmField val day: Int,
    @JvmField val reward: Int,
    @JvmField val icon: String,
    @JvmField val status: String,
)
