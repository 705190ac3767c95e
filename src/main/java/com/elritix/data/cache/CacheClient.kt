package com.elritix.data.cache

import android.content.Context
import bookshelf.RequestBookShelfListModel
import cloudbook.CloudBookModel
import com.squareup.moshi.Moshi
import com.tencent.mmkv.MMKV
import com.elritix.data.network.adapter.CloudBookModelJsonAdapter
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter

/**
 * Constructing this initializes MMKV, which must happen before any MMKV store is opened, including
 * through openChapterCache.
 */
class CacheClient(context: Context) {

    init {
        MMKV.initialize(context)
    }

    private val adapter = lazy { CloudBookModelJsonAdapter() }

    private val adapterRequest = lazy { RequestBookShelfListModelJsonAdapter() }
    /**
     * Registers both generated adapters, so this Moshi serializes those two models with them.
     */
    private val serializer = lazy {
        Moshi.Builder().apply {
            add(CloudBookModel::class.java, adapter.value)
            add(RequestBookShelfListModel::class.java, adapterRequest.value)
        }.build()
    }

    val serializerSafely: Moshi get() = serializer.value

    companion object {

        /**
         * Each book gets its own MMKV store, keyed "book:<bookId>:chapter".
         */
        fun openChapterCache(bookId: Int): MMKV = MMKV.mmkvWithID("book:$bookId:chapter")

    }
}
