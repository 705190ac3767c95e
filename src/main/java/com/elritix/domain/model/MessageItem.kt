/*
 * A message entry in which time is an Int and status is a string.
 */
package com.elritix.domain.model

data class MessageItem(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val desc: String,
    @JvmField val time: Int,
    @JvmField val status: String,
)
