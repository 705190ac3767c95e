package com.elritix.data.cache

import com.elritix.data.network.model.SplashModel
import io.reactivex.Completable
import com.elritix.data.transform.AdsConfigTransform
import com.elritix.data.Cache
import com.squareup.moshi.JsonAdapter
import com.tencent.mmkv.MMKV
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationListModelJsonAdapter
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.RecommendModelJsonAdapter
import com.elritix.data.network.model.SimpleBookCatalogModelJsonAdapter

/**
 * The Store's key-value cache: typed reads and writes over the app-wide MMKV store, and the
 * cached responses kept there as JSON. [delegate] holds the CacheClient whose Moshi writes them.
 */
class CacheStore(@JvmField val delegate: Any) {

    /**
     * Keys are scoped by uid then gender. For example, uid 7 and gender 2 give "7-2:act_operation"
     * and "7-2:act_operation_time".
     */
    fun saveActOperationList(time: Long, uid: Int, gender: Int, model: ActOperationListModel) {
        val str = ActOperationListModelJsonAdapter((delegate as CacheClient).moshi()).toJson(model)
        putLong(time, "$uid-$gender:act_operation_time")
        putString("$uid-$gender:act_operation", str)
    }

    fun saveChapterDetail(bookId: Int, model: ChapterDetailModel) {
        val adapter: JsonAdapter<ChapterDetailModel> = ChapterDetailModelJsonAdapter((delegate as CacheClient).moshi())
        val mmkv = CacheClient.openChapterCache(bookId)
        val json = adapter.toJson(model)
        // Each book has its own store, and chapters inside it are keyed by chapter id, so saving
        // the same chapter again overwrites it.
        mmkv.encode(model.chapterId.toString(), json)
    }

    /**
     * Drops the cached text of the given chapters of one book, so they are fetched again.
     */
    fun deleteChapters(bookId: Int, chapterIds: IntArray) {
        val mmkv = CacheClient.openChapterCache(bookId)
        chapterIds.forEach { mmkv.removeValueForKey(it.toString()) }
    }

    /**
     * Saves a reply under its key, with its save time under "<key>:time", then tells the
     * readers of that key.
     */
    fun insertCacheCompletable(cache: Cache): Completable = Completable.fromAction {
        putString(cache.key, cache.value)
        putLong(cache.time, cache.key + ":time")
        AdsConfigTransform.markUpdated(cache.key)
    }

    fun saveLimitedFreeRecommend(time: Long, section: String, commend: RecommendModel) {
        // `section` is appended with no separator. Section "2" gives "limited_free_time2" and
        // "limited_free2".
        putLong(time, "limited_free_time$section")
        val str = RecommendModelJsonAdapter((delegate as CacheClient).moshi()).toJson(commend)
        putString("limited_free$section", str)
    }

    /**
     * The splash recommend of the last fetch, as JSON under "splash_recommend" with its save time
     * under "splash_recommend:time".
     */
    fun saveSplash(model: SplashModel) {
        putString("splash_recommend", (delegate as CacheClient).moshi().adapter(SplashModel::class.java).toJson(model))
        putLong(System.currentTimeMillis(), "splash_recommend:time")
    }

    fun readActOperationList(gender: Int, uid: Int): Pair<Long, ActOperationListModel> {
        val json = getString("$uid-$gender:act_operation")
        // A blank entry returns time 0 without reading the stored time. Note that the argument
        // order here is gender then uid, the reverse of `saveActOperationList`.
        if (json.isBlank()) {
            return Pair(0L, ActOperationListModel())
        }
        val time = getLong("$uid-$gender:act_operation_time")
        val model = ActOperationListModelJsonAdapter((delegate as CacheClient).moshi()).fromJson(json)
        // An unparsable entry still returns its stored time, paired with an empty model.
        return Pair(time, model ?: ActOperationListModel())
    }

    fun readBookCatalog(bookId: Int): List<*>? {
        val cache = delegate as CacheClient
        val mmkv: MMKV = MMKV.mmkvWithID("book:$bookId:catalog")
        // No cached catalog gives null, as does a parse result of null.
        val json = mmkv.decodeString(bookId.toString()) ?: return null
        val model = SimpleBookCatalogModelJsonAdapter(cache.moshi()).fromJson(json)
        return model?.chapters
    }

    fun readLimitedFreeRecommend(section: String): Pair<Long, RecommendModel> {
        val json = getString("limited_free$section")
        if (json.isBlank()) {
            return Pair(0L, RecommendModel())
        }
        val model = RecommendModelJsonAdapter((delegate as CacheClient).moshi()).fromJson(json)
        return Pair(getLong("limited_free_time$section"), model ?: RecommendModel())
    }

    fun getInt(defaultValue: Int, key: String): Int {
        return CacheClient.getInstance().readInt(defaultValue, key)
    }

    fun getLong(key: String): Long {
        return CacheClient.getInstance().readLong(key)
    }

    fun getString(key: String): String {
        val value = CacheClient.getInstance().readString(key)
        // Missing keys read as the empty string, which the readers treat as "nothing cached".
        return value ?: ""
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return CacheClient.getInstance().readBoolean(key, defaultValue)
    }

    fun readSection(): Int {
        // Without a stored value the section is 1.
        return getInt(1, "section")
    }

    fun putInt(value: Int, key: String) {
        CacheClient.getInstance().writeInt(value, key)
    }

    fun putLong(value: Long, key: String) {
        CacheClient.getInstance().writeLong(value, key)
    }

    fun putString(key: String, value: String) {
        CacheClient.getInstance().writeString(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        CacheClient.getInstance().writeBoolean(key, value)
    }

    /** Remembers the channel a sku is bought through, under the key "sku_channel:<sku>". */
    fun saveSkuChannel(skuId: String, channel: String) {
        putString("sku_channel:$skuId", channel)
    }
}
