package app.data.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import app.model.UserInfo
import com.elritix.data.AccountDataRepository
import com.elritix.data.ActDataRepository
import com.elritix.data.AdsDataRepository
import com.elritix.data.AuthDataRepository
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.CommentDataRepository
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.SearchDataRepository
import com.elritix.data.Store
import com.elritix.data.StoreConfig
import com.elritix.data.StoreDataRepository
import com.elritix.data.SystemDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.VipDataRepository
import com.facebook.appevents.l_2
import java.util.Locale
import java.util.TimeZone

/**
 * The one lookup for the data layer: it holds the app's [Store] and hands out one repository of
 * each kind over it. The Application calls [init] in onCreate, before anything asks for a
 * repository; asking earlier throws.
 */
@SuppressLint("StaticFieldLeak")
object ServiceLocator {

    private lateinit var appContext: Context

    lateinit var store: Store
        private set

    /**
     * Creates the Store once; later calls keep the first one. The default config describes this
     * device and app to the server.
     */
    @JvmStatic
    @JvmOverloads
    fun init(app: Context, config: StoreConfig = defaultConfig(app)) {
        if (::store.isInitialized) return
        appContext = app.applicationContext ?: app
        store = Store(app, config)
    }

    @SuppressLint("HardwareIds")
    private fun defaultConfig(context: Context) = StoreConfig(
        ua = System.getProperty("http.agent") ?: "",
        channel = "1",
        deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
        lang = Locale.getDefault().toLanguageTag(),
        timezone = TimeZone.getDefault().id,
        operatorInfo = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.networkOperatorName ?: ""
    )

    private val userRepo by lazy { UserDataRepository(store) }
    private val bookRepo by lazy { BookDataRepository(store) }
    private val recommendRepo by lazy { RecommendDataRepository(store) }
    private val storeRepo by lazy { StoreDataRepository(store) }
    private val actRepo by lazy { ActDataRepository(store) }
    private val authRepo by lazy { AuthDataRepository(store) }
    private val accountRepo by lazy { AccountDataRepository(store) }
    private val systemRepo by lazy { SystemDataRepository(store) }
    private val vipRepo by lazy { VipDataRepository(store) }
    private val purchaseRepo by lazy { PurchaseDataRepository(store) }
    private val searchRepo by lazy { SearchDataRepository(store) }
    private val commentRepo by lazy { CommentDataRepository(store) }
    private val benefitsRepo by lazy { BenefitsDataRepository(store) }
    private val adsRepo by lazy { AdsDataRepository(store) }

    @JvmStatic fun context(): Context = appContext
    @JvmStatic fun appContext(): Context = appContext
    @JvmStatic fun eventSource(): Context = appContext

    // The logged-in user, or 0 / null while nobody is logged in.
    @JvmStatic fun currentUserId(): Int = store.userId()
    @JvmStatic fun getCurrentUserId(): Int = store.userId()
    @JvmStatic fun getUserId(): Int = store.userId()
    @JvmStatic fun userId(): Int = store.userId()
    @JvmStatic fun getUid(): Int = store.userId()
    @JvmStatic fun currentUser(): UserInfo? = store.balanceInfo
    @JvmStatic fun getCurrentUser(): UserInfo? = store.balanceInfo
    @JvmStatic fun currentAccount(): UserInfo? = store.balanceInfo

    // The language the app sends with its requests.
    @JvmStatic fun language(): String = l_2.e
    @JvmStatic fun getLanguage(): String = l_2.e

    @JvmStatic fun getPreferredSection(): Int = store.cache.readSection()

    @JvmStatic fun provideUserRepository(): UserDataRepository = userRepo
    @JvmStatic fun userRepository(): UserDataRepository = userRepo
    @JvmStatic fun getUserRepository(): UserDataRepository = userRepo
    @JvmStatic fun provideUserDataRepository(): UserDataRepository = userRepo
    @JvmStatic fun userDataRepository(): UserDataRepository = userRepo

    @JvmStatic fun provideBookRepository(): BookDataRepository = bookRepo
    @JvmStatic fun bookRepository(): BookDataRepository = bookRepo
    @JvmStatic fun getBookRepository(): BookDataRepository = bookRepo
    @JvmStatic fun provideBookDataRepository(): BookDataRepository = bookRepo
    @JvmStatic fun bookDataRepository(): BookDataRepository = bookRepo
    @JvmStatic fun bookshelfRepository(): BookDataRepository = bookRepo
    @JvmStatic fun getRewardRepository(): BookDataRepository = bookRepo
    @JvmStatic fun shelfRepository(): BookDataRepository = bookRepo
    @JvmStatic fun provideShelfRepository(): BookDataRepository = bookRepo
    @JvmStatic fun historyRepository(): BookDataRepository = bookRepo
    @JvmStatic fun readLogRepository(): BookDataRepository = bookRepo
    @JvmStatic fun readingRepository(): BookDataRepository = bookRepo

    @JvmStatic fun provideRecommendRepository(): RecommendDataRepository = recommendRepo
    @JvmStatic fun recommendRepository(): RecommendDataRepository = recommendRepo
    @JvmStatic fun getRecommendRepository(): RecommendDataRepository = recommendRepo
    @JvmStatic fun provideBookStoreRepository(): RecommendDataRepository = recommendRepo
    @JvmStatic fun provideBookTopicRepository(): RecommendDataRepository = recommendRepo
    @JvmStatic fun provideTopicRepository(): RecommendDataRepository = recommendRepo
    @JvmStatic fun genreRepository(): RecommendDataRepository = recommendRepo
    @JvmStatic fun lotteryRepository(): RecommendDataRepository = recommendRepo

    @JvmStatic fun provideStoreRepository(): StoreDataRepository = storeRepo
    @JvmStatic fun storeRepository(): StoreDataRepository = storeRepo
    @JvmStatic fun storeDataRepository(): StoreDataRepository = storeRepo
    @JvmStatic fun channelRepository(): StoreDataRepository = storeRepo

    @JvmStatic fun provideActRepository(): ActDataRepository = actRepo
    @JvmStatic fun actRepository(): ActDataRepository = actRepo
    @JvmStatic fun actDataRepository(): ActDataRepository = actRepo
    @JvmStatic fun provideOperationRepository(): ActDataRepository = actRepo

    @JvmStatic fun provideAuthRepository(): AuthDataRepository = authRepo
    @JvmStatic fun authRepository(): AuthDataRepository = authRepo
    @JvmStatic fun accountRepository(): AuthDataRepository = authRepo
    @JvmStatic fun provideAccountRepository(): AuthDataRepository = authRepo

    @JvmStatic fun accountDataRepository(): AccountDataRepository = accountRepo
    @JvmStatic fun provideRecordRepository(): AccountDataRepository = accountRepo
    @JvmStatic fun premiumRepository(): AccountDataRepository = accountRepo
    @JvmStatic fun getPaymentRepository(): AccountDataRepository = accountRepo

    @JvmStatic fun provideSystemRepository(): SystemDataRepository = systemRepo
    @JvmStatic fun systemRepository(): SystemDataRepository = systemRepo
    @JvmStatic fun systemDataRepository(): SystemDataRepository = systemRepo
    @JvmStatic fun provideSystemDataRepository(): SystemDataRepository = systemRepo
    @JvmStatic fun provideSettingRepository(): SystemDataRepository = systemRepo

    @JvmStatic fun vipRepository(): VipDataRepository = vipRepo
    @JvmStatic fun vipDataRepository(): VipDataRepository = vipRepo
    @JvmStatic fun provideVipDataRepository(): VipDataRepository = vipRepo

    @JvmStatic fun purchaseRepository(): PurchaseDataRepository = purchaseRepo
    @JvmStatic fun paymentDataRepository(): PurchaseDataRepository = purchaseRepo
    @JvmStatic fun providePaymentRepository(): PurchaseDataRepository = purchaseRepo
    @JvmStatic fun recharge(): PurchaseDataRepository = purchaseRepo

    @JvmStatic fun provideSearchRepository(): SearchDataRepository = searchRepo
    @JvmStatic fun searchRepository(): SearchDataRepository = searchRepo

    @JvmStatic fun commentRepository(): CommentDataRepository = commentRepo
    @JvmStatic fun getCommentRepository(): CommentDataRepository = commentRepo
    @JvmStatic fun provideCommentRepository(): CommentDataRepository = commentRepo

    @JvmStatic fun benefitsRepository(): BenefitsDataRepository = benefitsRepo
    @JvmStatic fun benefitRepository(): BenefitsDataRepository = benefitsRepo
    @JvmStatic fun provideBenefitsRepository(): BenefitsDataRepository = benefitsRepo
    @JvmStatic fun welfareRepository(): BenefitsDataRepository = benefitsRepo
    @JvmStatic fun provideWelfareRepository(): BenefitsDataRepository = benefitsRepo

    @JvmStatic fun adsDataRepository(): AdsDataRepository = adsRepo
}
