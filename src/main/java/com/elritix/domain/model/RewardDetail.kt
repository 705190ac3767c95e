/*
 * One reward record.
 */
package com.elritix.domain.model

data class RewardDetail(
    @JvmField val typeName: String,
    @JvmField val name: String,
    @JvmField val time: Long,
    @JvmField val status: Int,
    @JvmField val type: Int,
    @JvmField val num: Int,
    @JvmField val rule: String,
    @JvmField val bookName: String = "",
    @JvmField val coin: Int = 0,
    @JvmField val premium: Int = 0,
) {
    /**
     * costTime mirrors time at construction and is left out of equals; bookName, coin and premium
     * default to empty or 0.
     */
    @JvmField val costTime: Long = time
}
