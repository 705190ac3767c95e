package com.elritix.data

import com.google.gson.Gson
import com.elritix.data.network.model.DiscountInfoModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.transform.AdsConfigTransform
import com.elritix.data.transform.BalanceRefreshTransformer
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * User data fetched from the server and kept in the local database and cache.
 */
class UserDataRepository(val store: Store) {

    /**
     * 30 minutes, which is 1,800,000 ms.
     */
    private val CACHE_TIMEOUT = TimeUnit.MINUTES.toMillis(30)
    /**
     * 30 seconds, which is 30,000 ms. Used as the lifetime of the cached discount info.
     */
    private val SHORT_CACHE_TIMEOUT = TimeUnit.SECONDS.toMillis(30)

    /**
     * Only the balance from the server is written, through UserBalance(...).toUserDataModel().
     * Errors are resolved before the database write, and the Completable carries no value.
     */
    fun updateUserBalance(): Completable = store.api.getBalance()
        .compose(ErrorResolverTransformer())
        .flatMap {
            store.database.insertUserCompletable(
                UserBalance(it.balance).toUserDataModel()
            )
        }
        .ignoreElement()


    fun rxUser(): Flowable<User> = store.database
        .observeUsers()
        .map {
            it.transformToUser()
        }

    /**
     * The server profile replaces the stored user, but the locally stored bindPhone is kept. A
     * blank stored phone, or no stored user, is saved as null.
     */
    fun getUserInfo(): Single<User> = store.api.client.apiService.getUserInfo()
        .flatMap { userModel ->
            store.database.getUser()
                .map { user ->
                    userModel to user?.bindPhone?.ifBlank { null }
                }
                .flatMap { pair ->
                    store.database.insertUserCompletable(
                        UserModel(
                            userId = pair.first.userId,
                            bindPhone = pair.second,
                            aliasName = pair.first.aliasName,
                            imageUrl = pair.first.imageUrl,
                            balance = pair.first.balance,
                            currency = pair.first.currency?.name,
                            regionId = pair.first.regionId,
                            recentReadBookId = pair.first.recentReadBookId,
                            recentReadChapterId = pair.first.recentReadChapterId,
                            createdTime = pair.first.createdTime,
                            lastLoginTime = pair.first.lastLoginTime,
                            isCertified = pair.first.isCertified,
                            status = pair.first.status?.name,
                            sex = pair.first.sex.name,
                            userLevelId = pair.first.userLevelId,
                            viplevelid = pair.first.vipLevelId,
                            rechargeAmount = pair.first.rechargeAmount
                        ).toUserDataModel()
                    )
                }
        }.compose(ErrorResolverTransformer())
        .map {
            // ErrorResolverTransformer sits after the database write, so it covers both the api
            // call and the insert.
            it.transformToUser()
        }

    /**
     * Server errors reach the caller as emitted by the api, without ErrorResolverTransformer.
     */
    fun getUserBadge(): Single<UserBadge> = store.api.client.apiService.getUserBadge().map {
        UserBadge(
            likeCount = it.likeCount,
            likeMaxCount = it.maxLikeCount,
            giftCount = it.giftCount,
            giftMaxCount = it.maxGiftCount
        )
    }

    fun refreshUserDiscountInfo(): Single<DiscountInfo> {
        // The cache key ends with the value of store.userId() at call time. Refreshes under a
        // different value write to different entries.
        val key = "discount_info:user:" + store.userId()
        // The model is emitted only after the cache insert completes, so a failed insert fails the
        // whole Single.
        return store.api.client.apiService.getDiscountInfo()
            .compose(ErrorResolverTransformer())
            .flatMap { model ->
                store.cache.insertCacheCompletable(
                    Cache(
                        key,
                        Gson().toJson(model),
                        System.currentTimeMillis(),
                        SHORT_CACHE_TIMEOUT
                    )
                ).andThen(Single.just(model))
            }
            .map {
                DiscountInfo(
                    isDiscounted = it.isDiscounted,
                    maxDiscountValue = it.maxDiscountValue,
                    rate = it.rate
                )
            }
    }

    fun getUserDiscountInfo(): Flowable<DiscountInfo?> {
        // Reads the entry named "user_discount_info" through AdsConfigTransform and parses its
        // JSON with Gson into DiscountInfoModel.
        return AdsConfigTransform.transform("user_discount_info") {
            val model = Gson().fromJson(it, DiscountInfoModel::class.java)
            DiscountInfo(
                isDiscounted = model.isDiscounted,
                maxDiscountValue = model.maxDiscountValue,
                rate = model.rate
            )
        }
    }

    fun getUserDiscountReduction(): Single<DiscountReductionInfo> {
        return store.api.client.apiService.getCostReduction()
            .map {
                DiscountReductionInfo(
                    costAmount = it.costAmount,
                    effectiveTime = it.effectiveTime,
                    hasCostReduction = it.hasCostReduction
                )
            }
    }

    /**
     * ErrorResolverTransformer is applied after the mapping, so errors thrown while mapping are
     * resolved as well.
     */
    fun getUserDiscountDetailInfo(channel: String): Single<DiscountDetailInfo> {
        return store.api.client.apiService.getDiscountDetail(store.cache.readSection(), channel)
            .map {
                DiscountDetailInfo(
                    packageRemainingCount = it.packageRemainingCount,
                    packageActualPrice = it.packageActualPrice,
                    packageValidEndTime = it.packageValidEndTime,
                    currentPrice = it.currentPrice,
                    pkgPayLoadOnly = it.pkgPayPayLoad
                )
            }
            .compose(ErrorResolverTransformer())
    }

    /**
     * The upload is a multipart part named "avatar" carrying the file's own name. After a
     * successful upload, the returned avatarUrl is written to the local user.
     */
    fun uploadAvatar(file: File): Completable {
        return store.api.client.apiService.uploadAvatar(
            MultipartBody.Part.createFormData(
                "avatar",
                file.name,
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
        ).flatMap {
            store.database.updateUserImageUrlCompletable(it.avatarUrl)
        }.compose(ErrorResolverTransformer()).ignoreElement()
    }

    /**
     * The response body is dropped, and errors are not passed through ErrorResolverTransformer.
     */
    fun updateHuaweiPushId(pushId: String): Completable = store.api.client.apiService.uploadHuaweiPushId(pushId).ignoreElement()

    fun updateFirebasePushId(pushId: String): Completable = store.api.client.apiService.uploadFirebasePushId(pushId).ignoreElement()

    /**
     * The balance refresh runs on the resolved response. The level is saved locally before
     * mapping, and a failed update fails the Single.
     */
    fun welfareCheckIn2(): Single<DialogRecommend> {
        return store.api.client.apiService.getDialogRecommend(store.cache.readSection())
            .compose(ErrorResolverTransformer())
            .compose(BalanceRefreshTransformer(store))
            .flatMap {
                store.database.updateUserLevelCompletable(it.levelId).andThen(Single.just(it))
            }
            .map {
                DialogRecommend(
                    activity = it.activity,
                    todayCheckIn = it.todayCheckIn,
                    totalCheckInDays = it.totalCheckInDays,
                    books = it.books,
                    chapterPrice = it.chapterPrice,
                    levelId = it.levelId)
            }
    }

    /**
     * The page size is fixed at 10. offset is passed through unchanged.
     */
    fun messageList(offset: Int): Single<List<MessageList>> = store.api.client.apiService
        .getMessageList(offset, 10, 1)
        .compose(ErrorResolverTransformer())
        .map { items ->
            items.map {
                MessageList(
                    id = it.id,
                    title = it.title,
                    body = it.body,
                    sendTime = it.sendTime)
            }
        }

    fun listUserHistory(): Flowable<List<UserHistory>> {
        return store.database
            .listUserHistory()
            .map { items ->
                items
                    .map {
                        UserHistory(
                            userId = it.userId,
                            alias = it.aliasName,
                            avatar = it.imageUrl)
                    }
            }
    }

    /**
     * Blank bound fields from the stored user become null, so callers only need to test for null.
     */
    fun bindAccount(): Single<BindAccount> =
        store.api.client.apiService.getSnsDetail().compose(ErrorResolverTransformer()).flatMap { model ->
                store.database.getUser().map { user -> model to user }
            }
            .map { pair ->
                BindAccount(
                    model = pair.first,
                    email = pair.second.bindEmail?.ifBlank { null },
                    mobile = pair.second.bindPhone?.ifBlank { null },
                    googleId = pair.second.googleId?.ifBlank { null },
                    appleId = pair.second.appleId?.ifBlank { null }
                )
            }

}
