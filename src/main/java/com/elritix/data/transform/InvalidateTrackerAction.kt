package com.elritix.data.transform

/**
 * Passes only the invalidations of [key].
 */
internal class InvalidateTrackerAction(private val key: String) : (String) -> Boolean {
    override fun invoke(invalidated: String): Boolean = invalidated == key
}
