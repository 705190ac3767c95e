package com.elritix.data

/**
 * A server reply kept in the key-value cache: its JSON under [key], when it was saved and how
 * long it stays fresh, in ms.
 */
data class Cache(val key: String, val value: String, val time: Long, val timeout: Long)
