/*
 * Keeps the current user's ad slot configs and H5 page configs in step with the server, and
 * exposes them as database Flowables. fetchAdsConfig chooses the logged-in or logged-out endpoint
 * from store.userId() and rewrites the stored rows in one transaction. On failure it drops that
 * user's rows, and getAllConfigFlow later flattens each stored row into page configs.
 * getH5ResourceConfig caches the reply's md5 per user and rewrites the user's H5 rows, which
 * getH5PageConfigFlow and getH5ConfigMd5 read back. getRewardByAd reports a finished ad task
 * through the balance and error transformers.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.AdsConfigsModel
import com.elritix.data.network.model.H5ConfigsModel
import com.elritix.data.transform.BalanceRefreshTransformer
import com.elritix.data.transform.ErrorResolverTransformer
import app.model.AdConfig
import entity.AdsConfigEntity
import entity.H5PageEntity
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * 广告
 */
class AdsDataRepository(val store: Store) {

    fun fetchAdsConfig(): Single<AdsConfigsModel> {
        // A user id above 0 counts as logged in; 0 or a negative id takes the unlogged endpoint.
        val isLogin = store.userId() > 0
        val source =
            if (isLogin) store.api.client.apiService.getAdsList() else store.api.client.apiService.getUnloginAds()
        return source.map { it }
            .doOnSuccess { model ->
                val db = store.database.db.target as AppDatabase
                val value = db.adsConfigDao()
                // The deletes and the insert commit together, so a failing insert does not leave
                // the old rows removed.
                db.runInTransaction {
                    value.deleteByUserId(model.userId)
                    value.delete()
                    // Every new row is stamped with the reply's userId, not with the locally read
                    // one.
                    value.insert(model.adsConfigs.map {
                        AdsConfigEntity(
                            userId = model.userId,
                            vendorCode = it.vendorCode,
                            channelCode = it.channelCode,
                            channelName = it.channelName,
                            adKey = it.adKey,
                            boot = it.boot,
                            read = it.read,
                            mineTop = it.mineTop,
                            mineBottom = it.mineBottom,
                            mineReward = it.mineReward,
                            sex = it.sex,
                            bannerId = it.bannerId,
                            bookShelfId = it.bookShelfId,
                            bookShelfChargeId = it.bookShelfChargeId,
                            chapterEndId = it.chapterEndId,
                            chapterEndVideoId = it.chapterEndVideoId,
                            surpriseRewardId = it.surpriseRewardId,
                            readRewardId = it.readRewardId,
                            countdownId = it.countdownId,
                            afterSignId = it.afterSignId,
                            chapterEndRewardId = it.chapterEndRewardId,
                            videoId = it.videoId
                        )
                    })
                }
            }
            .doOnError {
                (store.database.db.target as AppDatabase).adsConfigDao()
                    .deleteByUserId(store.userId())
            }
    }

    fun getAllConfigFlow(): Flowable<List<AdConfig>> {
        // The user id is read once per call, so after a login change a new call is needed to
        // follow the other user's rows.
        val userId = store.userId()
        // Each stored row expands into any number of AdConfig through pageConfigs(), and the lists
        // are joined in row order.
        return (store.database.db.target as AppDatabase).adsConfigDao().getAllConfigFlow(userId)
            .map { rows -> rows.flatMap { it.pageConfigs() } }
    }


    fun getH5ResourceConfig(): Single<H5ConfigsModel> {
        return store.api.client.apiService.getH5Configs().map { it }
            .doOnSuccess { model ->
                val userId = store.userId()
                // The user id is read when the reply arrives; user 7's md5 goes to
                // "h5_config_md5:7", the key getH5ConfigMd5 reads.
                store.cache.putString("h5_config_md5:$userId", model.md5)
                val value = (store.database.db.target as AppDatabase).h5ConfigDao()
                // Deleting first drops pages the server no longer sends. Unlike fetchAdsConfig,
                // the delete and the insert run as two separate calls.
                value.deleteByUserId(userId)
                value.insert(model.h5Configs.map {
                    // The reply names a page by its position and url; its show limits start at 0.
                    H5PageEntity(
                        id = it.position,
                        userId = userId,
                        link = it.h5Url,
                        showNum = 0,
                        displayNum = 0,
                        showTime = 0,
                        showTimeMax = 0,
                        clickPro = 0,
                        resumePro = 0,
                        rules = null,
                        lastShowTime = 0
                    )
                })
            }
    }

    fun getH5PageConfigFlow(): Flowable<List<H5PageEntity>> {
        // As in getAllConfigFlow, the user is fixed when the Flowable is built.
        val userId = store.userId()
        return (store.database.db.target as AppDatabase).h5ConfigDao()
            .getAllFlow(userId)
            .map { it }
    }

    fun getH5ConfigMd5(): String {
        val userId = store.userId()
        return store.cache.getString("h5_config_md5:$userId")
    }

    fun getRewardByAd(taskId: Int, sign: Int): Single<Any> {
        val source = store.api.client.apiService.finishAd(taskId, sign)
        // ErrorResolverTransformer is applied last, so it also covers errors raised in the balance
        // refresh step.
        return source.compose(BalanceRefreshTransformer(store))
            .compose(ErrorResolverTransformer())
            .map {
                it
            }
    }
}
