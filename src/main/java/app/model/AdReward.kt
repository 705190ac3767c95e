/*
 * Carries two reward amounts and a needSync flag.
 */
package app.model

data class AdReward(
    @JvmField val primaryAmount: Int,
    @JvmField val secondaryAmount: Int,
    @JvmField val needSync: Boolean,
)
