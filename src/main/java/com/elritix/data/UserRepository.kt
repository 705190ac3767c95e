/*
 * Each account call is an Rx source. One-shot fetches return Single, writes that yield nothing
 * return Completable, and rxUser, getUserDiscountInfo and listUserHistory return Flowable.
 */
package com.elritix.data

import app.model.UserInfo
import app.model.UserNotification
import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.data.network.model.DiscountReductionInfoModel
import com.elritix.domain.model.MessageList
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.File
import model.BindInfo
import model.DiscountInfo

/**
 * The signed-in account: its profile, balance, badges, discount card, messages and bound
 * sign-in accounts. Implemented by [UserDataRepository].
 */
interface UserRepository {
    val store: Store

    fun updateUserBalance(): Completable
    fun rxUser(): Flowable<UserInfo>
    fun getUserInfo(): Single<UserInfo>
    fun getUserBadge(): Single<UserNotification>
    /**
     * refreshUserDiscountInfo is the one-shot Single and getUserDiscountInfo the Flowable. Both
     * carry DiscountInfo, as does getUserDiscountDetailInfo for a single channel.
     */
    fun refreshUserDiscountInfo(): Single<DiscountInfo>
    fun getUserDiscountInfo(): Flowable<DiscountInfo>
    fun getUserDiscountReduction(): Single<DiscountReductionInfoModel>
    fun getUserDiscountDetailInfo(channel: String): Single<DiscountInfo>
    fun uploadAvatar(file: File): Completable
    /**
     * There is one push-id update per push service; each takes the id as a string and completes
     * with no value.
     */
    fun updateHuaweiPushId(pushId: String): Completable
    fun updateFirebasePushId(pushId: String): Completable
    fun welfareCheckIn2(): Single<DialogRecommendModel>
    fun messageList(offset: Int): Single<List<MessageList>>
    fun listUserHistory(): Flowable<List<UserInfo>>
    fun bindAccount(): Single<BindInfo>
}
