/*
 * Gives the app static access to one Store and the repositories built over it. init() must run
 * first: it records the application context, builds the Store from a config, then replaces the
 * Repositories holder. That holder builds each repository lazily over that Store on first use.
 * Every accessor reads through lateinit fields, so a call before init() throws. After a second
 * init(), accessors return objects over the new Store. The many accessor names are aliases, and
 * each group returns the same instance from the current holder.
 */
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

    /**
     * Only init() assigns this. context(), appContext(), eventSource() and getConfigVersion() read
     * it and throw before init().
     */
    private lateinit var appContext: Context

    /**
     * The user id, user info and preferred section accessors below ask this Store on every call
     * instead of copying its values.
     */
    lateinit var store: Store
        private set

    /**
     * Creates the Store and a new set of repositories over it. The app calls it once per process;
     * each new Application (a test's) gets its own Store instead of one over an earlier files dir.
     * The default config describes this device and app to the server.
     */
    @JvmStatic
    @JvmOverloads
    fun init(app: Context, config: StoreConfig = defaultConfig(app)) {
        // The application context is kept in preference to the given one, which is used only if
        // applicationContext is null.
        appContext = app.applicationContext ?: app
        // The Store is built before the holder because the holder captures it. Repositories taken
        // from an earlier holder keep pointing at the earlier Store.
        store = Store(app, config)
        repositories = Repositories(store)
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

    /** One repository of each kind over [store], each made when first asked for. */
    private class Repositories(store: Store) {
        // Kotlin's default lazy is synchronized, so threads asking at the same moment still share
        // one instance per holder.
        val userRepo by lazy { UserDataRepository(store) }
        val bookRepo by lazy { BookDataRepository(store) }
        val recommendRepo by lazy { RecommendDataRepository(store) }
        val storeRepo by lazy { StoreDataRepository(store) }
        val actRepo by lazy { ActDataRepository(store) }
        val authRepo by lazy { AuthDataRepository(store) }
        val accountRepo by lazy { AccountDataRepository(store) }
        val systemRepo by lazy { SystemDataRepository(store) }
        val vipRepo by lazy { VipDataRepository(store) }
        val purchaseRepo by lazy { PurchaseDataRepository(store) }
        val searchRepo by lazy { SearchDataRepository(store) }
        val commentRepo by lazy { CommentDataRepository(store) }
        val benefitsRepo by lazy { BenefitsDataRepository(store) }
        val adsRepo by lazy { AdsDataRepository(store) }
    }

    /**
     * Replaced on every init(). The getters below go through it on each access rather than caching
     * a repository.
     */
    private lateinit var repositories: Repositories

    /**
     * Before init(), each of these getters throws UninitializedPropertyAccessException from the
     * lateinit holder.
     */
    private val userRepo get() = repositories.userRepo
    private val bookRepo get() = repositories.bookRepo
    private val recommendRepo get() = repositories.recommendRepo
    private val storeRepo get() = repositories.storeRepo
    private val actRepo get() = repositories.actRepo
    private val authRepo get() = repositories.authRepo
    private val accountRepo get() = repositories.accountRepo
    private val systemRepo get() = repositories.systemRepo
    private val vipRepo get() = repositories.vipRepo
    private val purchaseRepo get() = repositories.purchaseRepo
    private val searchRepo get() = repositories.searchRepo
    private val commentRepo get() = repositories.commentRepo
    private val benefitsRepo get() = repositories.benefitsRepo
    private val adsRepo get() = repositories.adsRepo

    /**
     * Three names for the same application context.
     */
    @JvmStatic fun context(): Context = appContext
    @JvmStatic fun appContext(): Context = appContext
    @JvmStatic fun eventSource(): Context = appContext

    // The logged-in user, or 0 / null while nobody is logged in.
    @JvmStatic fun currentUserId(): Int = store.userId()
    /**
     * The id is not cached here, so each alias returns whatever the Store reports at call time.
     */
    @JvmStatic fun getCurrentUserId(): Int = store.userId()
    @JvmStatic fun getUserId(): Int = store.userId()
    @JvmStatic fun userId(): Int = store.userId()
    @JvmStatic fun getUid(): Int = store.userId()
    /**
     * All three aliases return store.balanceInfo as it is at call time, and it may be null.
     */
    @JvmStatic fun currentUser(): UserInfo? = store.balanceInfo
    @JvmStatic fun getCurrentUser(): UserInfo? = store.balanceInfo
    @JvmStatic fun currentAccount(): UserInfo? = store.balanceInfo

    // The language the app sends with its requests.
    @JvmStatic fun language(): String = l_2.e
    /**
     * Returns the same l_2.e value as language().
     */
    @JvmStatic fun getLanguage(): String = l_2.e

    /** The section the reader chose: 0 until SelectSectionDialog's choice clears "section_choice". */
    @JvmStatic fun getPreferredSection(): Int =
        if (store.cache.getBoolean("section_choice", true)) 0 else store.cache.readSection()

    /**
     * Five names for the one UserDataRepository of the current holder.
     */
    @JvmStatic fun provideUserRepository(): UserDataRepository = userRepo
    @JvmStatic fun userRepository(): UserDataRepository = userRepo
    @JvmStatic fun getUserRepository(): UserDataRepository = userRepo
    @JvmStatic fun provideUserDataRepository(): UserDataRepository = userRepo
    @JvmStatic fun userDataRepository(): UserDataRepository = userRepo

    /**
     * Shelf, history, reading, read-log and reward names all return the book repository; none of
     * them has a separate repository.
     */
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

    /**
     * Book-store, topic, genre and lottery names return RecommendDataRepository, not
     * StoreDataRepository.
     */
    @JvmStatic fun provideRecommendRepository(): RecommendDataRepository = recommendRepo
    @JvmStatic fun recommendRepository(): RecommendDataRepository = recommendRepo
    @JvmStatic fun getRecommendRepository(): RecommendDataRepository = recommendRepo
    @JvmStatic fun provideBookStoreRepository(): RecommendDataRepository = recommendRepo
    @JvmStatic fun provideBookTopicRepository(): RecommendDataRepository = recommendRepo
    @JvmStatic fun provideTopicRepository(): RecommendDataRepository = recommendRepo
    @JvmStatic fun genreRepository(): RecommendDataRepository = recommendRepo
    @JvmStatic fun lotteryRepository(): RecommendDataRepository = recommendRepo

    /**
     * channelRepository() also returns the StoreDataRepository.
     */
    @JvmStatic fun provideStoreRepository(): StoreDataRepository = storeRepo
    @JvmStatic fun storeRepository(): StoreDataRepository = storeRepo
    @JvmStatic fun storeDataRepository(): StoreDataRepository = storeRepo
    @JvmStatic fun channelRepository(): StoreDataRepository = storeRepo

    /**
     * provideOperationRepository() returns the act repository.
     */
    @JvmStatic fun provideActRepository(): ActDataRepository = actRepo
    @JvmStatic fun actRepository(): ActDataRepository = actRepo
    @JvmStatic fun actDataRepository(): ActDataRepository = actRepo
    @JvmStatic fun provideOperationRepository(): ActDataRepository = actRepo

    /**
     * accountRepository() and provideAccountRepository() return AuthDataRepository.
     * AccountDataRepository comes from accountDataRepository() below.
     */
    @JvmStatic fun provideAuthRepository(): AuthDataRepository = authRepo
    @JvmStatic fun authRepository(): AuthDataRepository = authRepo
    @JvmStatic fun accountRepository(): AuthDataRepository = authRepo
    @JvmStatic fun provideAccountRepository(): AuthDataRepository = authRepo

    /**
     * Record, premium and getPaymentRepository names return AccountDataRepository.
     * paymentDataRepository() and providePaymentRepository() return PurchaseDataRepository
     * instead.
     */
    @JvmStatic fun accountDataRepository(): AccountDataRepository = accountRepo
    @JvmStatic fun provideRecordRepository(): AccountDataRepository = accountRepo
    @JvmStatic fun premiumRepository(): AccountDataRepository = accountRepo
    @JvmStatic fun getPaymentRepository(): AccountDataRepository = accountRepo

    /**
     * provideSettingRepository() returns the system repository.
     */
    @JvmStatic fun provideSystemRepository(): SystemDataRepository = systemRepo
    @JvmStatic fun systemRepository(): SystemDataRepository = systemRepo
    @JvmStatic fun systemDataRepository(): SystemDataRepository = systemRepo
    @JvmStatic fun provideSystemDataRepository(): SystemDataRepository = systemRepo
    @JvmStatic fun provideSettingRepository(): SystemDataRepository = systemRepo

    @JvmStatic fun vipRepository(): VipDataRepository = vipRepo
    @JvmStatic fun vipDataRepository(): VipDataRepository = vipRepo
    @JvmStatic fun provideVipDataRepository(): VipDataRepository = vipRepo

    /**
     * recharge() only returns the purchase repository; it starts nothing.
     */
    @JvmStatic fun purchaseRepository(): PurchaseDataRepository = purchaseRepo
    @JvmStatic fun paymentDataRepository(): PurchaseDataRepository = purchaseRepo
    @JvmStatic fun providePaymentRepository(): PurchaseDataRepository = purchaseRepo
    @JvmStatic fun recharge(): PurchaseDataRepository = purchaseRepo

    @JvmStatic fun provideSearchRepository(): SearchDataRepository = searchRepo
    @JvmStatic fun searchRepository(): SearchDataRepository = searchRepo

    @JvmStatic fun commentRepository(): CommentDataRepository = commentRepo
    @JvmStatic fun getCommentRepository(): CommentDataRepository = commentRepo
    @JvmStatic fun provideCommentRepository(): CommentDataRepository = commentRepo

    /**
     * The welfare names are aliases of the benefits repository.
     */
    @JvmStatic fun benefitsRepository(): BenefitsDataRepository = benefitsRepo
    @JvmStatic fun benefitRepository(): BenefitsDataRepository = benefitsRepo
    @JvmStatic fun provideBenefitsRepository(): BenefitsDataRepository = benefitsRepo
    @JvmStatic fun welfareRepository(): BenefitsDataRepository = benefitsRepo
    @JvmStatic fun provideWelfareRepository(): BenefitsDataRepository = benefitsRepo

    /**
     * The only accessor for the ads repository.
     */
    @JvmStatic fun adsDataRepository(): AdsDataRepository = adsRepo
    /** The app's version code: the version the ads settings and their rewards are asked for. */
    @JvmStatic fun getConfigVersion(): Int = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionCode
}
