package com.elritix.data

import app.model.UserInfo
import app.model.UserNotification
import com.google.gson.Gson
import com.elritix.data.network.model.BadgeItemModel
import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.data.network.model.DiscountDetailInfoModel
import com.elritix.data.network.model.DiscountInfoModel
import com.elritix.data.network.model.DiscountReductionInfoModel
import com.elritix.data.transform.ValueHolder
import com.elritix.domain.model.MessageList
import model.BindInfo
import model.DiscountInfo
import androidx.work.g0_2
import app.model.RankItem
import app.model.PrivilegeItem
import app.model.BannerEvent
import com.elritix.data.transform.AdsConfigTransform
import com.elritix.data.transform.BalanceRefreshTransformer
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * User data fetched from the server and kept in the local database and cache.
 */
class UserDataRepository(override val store: Store) : UserRepository {

    /**
     * 30 minutes, which is 1,800,000 ms.
     */
    private val CACHE_TIMEOUT = TimeUnit.MINUTES.toMillis(30)
    /**
     * 30 seconds, which is 30,000 ms. Used as the lifetime of the cached discount info.
     */
    private val SHORT_CACHE_TIMEOUT = TimeUnit.SECONDS.toMillis(30)

    /**
     * Only the balance from the server is written, to the user's balance row in Room.
     * Errors are resolved before the database write, and the Completable carries no value.
     */
    override fun updateUserBalance(): Completable = store.api.getBalance()
        .compose(ErrorResolverTransformer())
        .flatMapCompletable {
            Completable.fromAction {
                store.database.saveBalance(it.coin, it.bonus, it.voucher)
            }
        }


    /**
     * The logged-in account, again whenever its login row, kept profile or balance changes.
     */
    override fun rxUser(): Flowable<UserInfo> = store.database
        .getLoginUser()
        .switchMap { user ->
            Flowable.combineLatest(
                AdsConfigTransform.observe(LoginStore.profileKey(user.uid)) { store.user.readProfile(user.uid) },
                store.user.observeBalance(user.uid),
                BiFunction { profile: ValueHolder, balance: List<IntArray> ->
                    user.toUserInfo(profile.value as com.elritix.data.network.model.UserModel?, balance.firstOrNull())
                }
            )
        }

    /**
     * The server profile replaces the kept one, and the login row takes its nickname; the row's
     * token stays.
     */
    override fun getUserInfo(): Single<UserInfo> = store.api.client.apiService.getUserInfo()
        .flatMap { userModel ->
            Completable.fromAction {
                store.user.saveProfile(userModel.id, userModel)
                store.user.updateNickname(userModel.id, userModel.nick)
            }.andThen(Single.just(userModel))
        }.compose(ErrorResolverTransformer())
        .map {
            // ErrorResolverTransformer sits after the local writes, so it covers both the api
            // call and the writes.
            it.toUser()
        }

    /**
     * Server errors reach the caller as emitted by the api, without ErrorResolverTransformer.
     */
    override fun getUserBadge(): Single<UserNotification> = store.api.client.apiService.getUserBadge().map {
        UserNotification(
            multipartyPayment = it.pay?.let { pay -> UserNotification.Switch(pay.num > 0) },
            feedback = it.feedback?.toHint(),
            activity = it.eventCenter?.toHint(),
            message = it.messageCenter?.toHint()
        )
    }

    /** A badge shows while its count is above 0, with the count as its text. */
    private fun BadgeItemModel.toHint() = UserNotification.Hint(num > 0, if (num > 0) num.toString() else "")

    override fun refreshUserDiscountInfo(): Single<DiscountInfo> {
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
            .map { it.toDiscountInfo() }
    }

    override fun getUserDiscountInfo(): Flowable<DiscountInfo> {
        // Reads the entry refreshUserDiscountInfo writes, through AdsConfigTransform, and parses
        // its JSON with Gson into DiscountInfoModel.
        return AdsConfigTransform.transform("discount_info:user:" + store.userId()) {
            val model = Gson().fromJson(it, DiscountInfoModel::class.java)
            model.toDiscountInfo()
        }
    }

    /**
     * The discount card as the screens read it: bought and not expired counts as discounted, the
     * discount is the percentage off (rate = what is left to pay).
     */
    private fun DiscountInfoModel.toDiscountInfo() = DiscountInfo(
        isDiscounted = bought == 1 && expiry == 0,
        maxDiscountValue = discount,
        rate = (100 - discount) / 100f,
        time = expiryTime.toLong()
    )

    /** The card with what its page shows: rule, privileges, banner, savings ranking and books. */
    private fun DiscountDetailInfoModel.toDiscountInfo() = DiscountInfo(
        isDiscounted = isBought && expiryTime * 1000L > System.currentTimeMillis(),
        maxDiscountValue = discount,
        rate = (100 - discount) / 100f,
        time = expiryTime.toLong(),
        id = productId,
        ruleDesc = ruleDesc,
        privileges = ArrayList(privileges.map { PrivilegeItem(it.title, it.cover) }),
        banner = BannerEvent(0, "", banner.image, banner.link),
        ranks = discountRank.map { RankItem(it.name, it.amount) },
        recommend = DiscountInfo.Recommend(ArrayList(recommends.books.map { g0_2.y(it) }), recommends.name, recommends.posId.toLong()),
        saveText = totalReplaceText,
        saveAmount = totalReductionCoin,
    )

    override fun getUserDiscountReduction(): Single<DiscountReductionInfoModel> {
        return store.api.client.apiService.getCostReduction()
    }

    /**
     * ErrorResolverTransformer is applied after the mapping, so errors thrown while mapping are
     * resolved as well.
     */
    override fun getUserDiscountDetailInfo(channel: String): Single<DiscountInfo> {
        return store.api.client.apiService.getDiscountDetail(store.cache.readSection(), channel)
            .map { it.toDiscountInfo() }
            .compose(ErrorResolverTransformer())
    }

    /**
     * The upload is a multipart part named "avatar" carrying the file's own name. After a
     * successful upload, the returned avatarUrl is written to the kept profile.
     */
    override fun uploadAvatar(file: File): Completable {
        return store.api.client.apiService.uploadAvatar(
            MultipartBody.Part.createFormData(
                "avatar",
                file.name,
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
        ).flatMap { upload ->
            Completable.fromAction {
                val uid = store.userId()
                store.user.readProfile(uid)?.let { store.user.saveProfile(uid, it.copy(avatar = upload.avatarUrl)) }
            }.andThen(Single.just(upload))
        }.compose(ErrorResolverTransformer()).ignoreElement()
    }

    /**
     * The response body is dropped, and errors are not passed through ErrorResolverTransformer.
     */
    override fun updateHuaweiPushId(pushId: String): Completable = store.api.client.apiService.uploadHuaweiPushId(pushId).ignoreElement()

    override fun updateFirebasePushId(pushId: String): Completable = store.api.client.apiService.uploadFirebasePushId(pushId).ignoreElement()

    /**
     * The balance refresh runs on the resolved response. The level is saved in the kept profile
     * before mapping, and a failed update fails the Single.
     */
    override fun welfareCheckIn2(): Single<DialogRecommendModel> {
        return store.api.client.apiService.getDialogRecommend(store.cache.readSection())
            .compose(ErrorResolverTransformer())
            .compose(BalanceRefreshTransformer(store))
            .flatMap {
                Completable.fromAction {
                    val uid = store.userId()
                    store.user.readProfile(uid)?.let { profile -> store.user.saveProfile(uid, profile.copy(vipLevel = it.levelId)) }
                }.andThen(Single.just(it))
            }
            .map { it }
    }

    /**
     * The page size is fixed at 10. offset is passed through unchanged.
     */
    override fun messageList(offset: Int): Single<List<MessageList>> = store.api.client.apiService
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

    /**
     * The accounts that logged in on this device, the latest first, with their kept profiles.
     */
    override fun listUserHistory(): Flowable<List<UserInfo>> {
        return store.user
            .observeUsers()
            .map { items ->
                items
                    .map {
                        it.toUserInfo(store.user.readProfile(it.uid), null)
                    }
            }
    }

    /**
     * The bound sign-in accounts: each platform with the account name shown for it.
     */
    override fun bindAccount(): Single<BindInfo> =
        store.api.client.apiService.getSnsDetail().compose(ErrorResolverTransformer())
            .map { model ->
                BindInfo(model.accounts.map { BindInfo.Item(it.platform, it.nickname) })
            }

}
