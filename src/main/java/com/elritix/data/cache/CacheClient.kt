/*
 * Wraps MMKV key-value storage and a Moshi JSON serializer for the data layer. Building the client
 * initializes MMKV with the given context and records itself as the shared instance that
 * getInstance returns, so one must be constructed before any static access. Typed reads and writes
 * go to MMKV's default store, while openChapterCache opens a separate store per book. The Moshi
 * instance is built lazily on first use, with two hand-registered adapters placed ahead of the
 * reflective factory.
 */
package com.elritix.data.cache

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import android.content.Context
import bookshelf.BookShelfSyncModel
import cloudshelf.CloudBookModel
import com.squareup.moshi.Moshi
import com.tencent.mmkv.MMKV
import com.elritix.data.network.adapter.CloudBookModelJsonAdapter
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter

class CacheClient(context: Context) {

    init {
        MMKV.initialize(context)
        // Each construction overwrites the shared instance, so getInstance returns the client
        // built last.
        instance = this
    }

    private val adapter = lazy { CloudBookModelJsonAdapter(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()) }

    private val adapterRequest = lazy { RequestBookShelfListModelJsonAdapter(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()) }
    /**
     * Moshi tries adapters in the order they were added, so the two explicit type adapters win
     * over the reflective factory for those types.
     */
    private val serializer = lazy {
        Moshi.Builder().apply {
            add(CloudBookModel::class.java, adapter.value)
            add(BookShelfSyncModel::class.java, adapterRequest.value)
            // Models without a generated adapter are read by their Kotlin properties.
            add(KotlinJsonAdapterFactory())
        }.build()
    }

    val serializerSafely: Moshi get() = serializer.value

    fun moshi(): Moshi = serializerSafely

    // The app-wide values live in MMKV's default store.
    private val storage: MMKV get() = MMKV.defaultMMKV()

    /**
     * A missing key reads as null.
     */
    fun readString(key: String): String? = storage.decodeString(key)

    /**
     * The default comes first here, unlike readBoolean; a missing key returns defaultValue.
     */
    fun readInt(defaultValue: Int, key: String): Int = storage.decodeInt(key, defaultValue)

    /**
     * A missing key reads as 0.
     */
    fun readLong(key: String): Long = storage.decodeLong(key, 0L)

    fun readBoolean(key: String, defaultValue: Boolean): Boolean = storage.decodeBool(key, defaultValue)

    fun writeString(key: String, value: String) {
        storage.encode(key, value)
    }

    /**
     * Value comes before key here and in writeLong, the reverse of writeString and writeBoolean.
     */
    fun writeInt(value: Int, key: String) {
        storage.encode(key, value)
    }

    fun writeLong(value: Long, key: String) {
        storage.encode(key, value)
    }

    fun writeBoolean(key: String, value: Boolean) {
        storage.encode(key, value)
    }

    fun remove(key: String) {
        storage.removeValueForKey(key)
    }

    companion object {

        private var instance: CacheClient? = null

        /**
         * The client the app made at start; reading it before then throws.
         */
        @JvmStatic
        fun getInstance(): CacheClient = instance ?: throw IllegalStateException("CacheClient is not created yet")

        /**
         * Each book gets its own MMKV store, so bookId 42 opens "book:42:chapter"; MMKV must
         * already be initialized by the constructor.
         */
        fun openChapterCache(bookId: Int): MMKV = MMKV.mmkvWithID("book:$bookId:chapter")

    }
}
