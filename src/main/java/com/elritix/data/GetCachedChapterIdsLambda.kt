/*
 * Lists the chapter ids that have cached detail for the given book, as a sorted set of MMKV keys.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import java.util.TreeSet

internal class GetCachedChapterIdsLambda(
    private val repository: BookDataRepository,
    private val bookId: Int
) : () -> Set<@JvmSuppressWildcards String> {
    override fun invoke(): Set<String> {
        return TreeSet<String>().apply {
            // A null key array yields an empty set. Keys sort as strings, so "10" comes before
            // "9".
            addAll(
                CacheClient.openChapterCache(bookId).allKeys()
                    ?: emptyArray()
            )
        }
    }

}
