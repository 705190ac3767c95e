/*
 * A lottery reward amount, whether it was doubled, and a list of coins.
 */
package com.elritix.domain.model

data class LotteryReward(
    @JvmField val amount: Int,
    @JvmField val doubled: Boolean,
    @JvmField val coins: List<Int>,
)
