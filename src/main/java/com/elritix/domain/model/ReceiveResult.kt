/*
 * The id of a received item and its reward amount.
 */
package com.elritix.domain.model

data class ReceiveResult(
    @JvmField val id: Int,
    @JvmField val reward: Int,
)
