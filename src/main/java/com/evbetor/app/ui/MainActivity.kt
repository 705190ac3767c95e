/*
 * Hosts the app's four main pages behind a bottom navigation bar, routes incoming and deferred
 * deep links, checks for app updates and restores unfinished purchases. onCreate builds the bar,
 * then handleIntent picks the starting tab from the launch intent; onNewIntent reruns it for later
 * intents. Deferred links are fetched in onResume, posted to the application's deferredDeeplink
 * LiveData and handled by the observer set up in onCreate, which passes them to routeUri. When the
 * router cannot open a link, routeUri sends the user to login and parks the link in loginRoute
 * until loginReceiver hears the login broadcast. Payment client callbacks feed restored purchases
 * into the restore view model, and subscriptions collected in disposables are disposed in
 * onDestroy.
 */
package com.evbetor.app.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import resource.ComponentStateSuccess
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.facebook.applinks.AppLinkData
import com.evbetor.app.ads.AdViewModelFactory
import com.evbetor.app.ads.AdsCacheManager
import com.evbetor.app.data.PreferenceManager
import com.evbetor.app.ui.authorization.LoginActivity
import com.velverel.app.NormalDialog
import com.velverel.app.ui.BaseActivity
import com.velverel.app.ui.EvbetorApp
import com.velverel.app.ui.accountcernter.AccountCenterFragment
import com.velverel.app.ui.bookshelf.BookShelfFragment
import com.velverel.app.ui.bookstore.HomeStoreFragment
import com.velverel.app.ui.meldara.VipChannelFragment
import com.velverel.app.ui.welfare.WelfareActivity
import d4.BillingReporter
import outcome.ConsumeResult
import outcome.PurchaseResult
import outcome.PurchaseInfo as RestoreSku
import outcome.AcknowledgeResult
import payment.PaymentClientFactory
import group.deny.app.analytics.SensorsAnalytics
import group.deny.platform_api.payment.PaymentListener
import navigation.deeplink.DeepLinkRouter
import i5.DialogFactory
import app.data.util.ServiceLocator
import app.util.AppUtils
import model.PurchaseOrder
import com.evbetor.app.view.ExitDialog
import com.evbetor.app.util.CommonUtils
import net.lorrefen.sxyd.app.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.binding.MainHomeBinding
import org.json.JSONObject
import payment.PaymentPlatforms
import app.model.AppVersionInfo
import app.analytics.AnalyticsHelper
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Acts as the payment listener for the clients it creates and as the bottom bar's tab listener.
 */
class MainActivity : BaseActivity(), PaymentListener, BottomNavigationBar.OnTabSelectedListener {

    /**
     * Index order must match the order of the bar items added in onCreate: handleIntent turns a
     * tab name into a bar index with indexOf, and onTabSelected turns the index back into a
     * fragment tag.
     */
    private val tabs = arrayOf("bookshelf", "store", "recommend", "user")
    /**
     * Set after the first firebase-type deferred link, so later firebase links reaching this
     * activity instance are not routed or counted again.
     */
    private var firebaseAdsHandled: Boolean = false

    private val _platforms by lazy { PaymentPlatforms.PLATFORMS.toMutableList() }
    /**
     * Built on first access, which is restoreBills in onCreate. This activity is both the context
     * and the listener for the created clients, and each client is added as a lifecycle observer
     * before the view model is built from them.
     */
    private val mRestoreBillViewModel by lazy {
        val clients = PaymentClientFactory.createClients(this, this, _platforms)
        clients.values.forEach { lifecycle.addObserver(it) }
        ViewModelProvider(this, AdViewModelFactory(clients))[RestoreBillViewModel::class.java]
    }

    lateinit var mBinding: MainHomeBinding

    /** A login-only route that waits for sign-in (routeUri). */
    private var loginRoute: Pair<Uri, String>? = null
    /**
     * Registered in onCreate for the login action through LocalBroadcastManager and unregistered
     * in onDestroy. With no parked route it returns at once, and the route is cleared before the
     * link opens, so each parked link is retried once.
     */
    private val loginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val (uri, source) = loginRoute ?: return
            loginRoute = null
            // The router asks for the signed-in id, which the store reads from the saved login a moment later.
            disposables.add(
                Flowable.interval(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .filter { ServiceLocator.currentUserId() > 0 }
                    .firstElement()
                    .subscribe { DeepLinkRouter.openUriString(this@MainActivity, uri.toString(), source) }
            )
        }
    }

    private lateinit var mMainViewModel: MainViewModel

    /**
     * Added as a lifecycle observer at the end of onCreate and removed in onDestroy. Both update
     * dialogs call its updateApp with the version type.
     */
    val lifecycleObserver = InAppUpdateSnackbar(this, 0)

    /**
     * Button 1 calls the base onBackPressed directly, which skips this activity's own exit-dialog
     * override. Button 2 opens the welfare screen, and any other value does nothing here.
     */
    private fun handleExitDialogClick(di: DialogInterface, which: Int) {
        when (which) {
            1 -> super.onBackPressed()
            2 -> startActivity(Intent(this, WelfareActivity::class.java))
        }
    }

    /**
     * Reuses a fragment already registered under the tag, otherwise creates one, then replaces the
     * container's content with it. "store" is matched ignoring case, the other tags exactly, and
     * an unknown tag throws.
     */
    fun showFragment(tag: String) {
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = when {
                "bookshelf" == tag -> BookShelfFragment()
                "store".equals(tag, ignoreCase = true) -> HomeStoreFragment()
                "recommend" == tag -> VipChannelFragment()
                "user" == tag -> AccountCenterFragment()
                else -> throw IllegalArgumentException("there is no fragment for tag:$tag")
            }
        }
        ft.replace(R.id.main_home_container, fragment, tag)
        ft.commit()
    }

    /**
     * Runs only while the cached flag "is_first_update_channel" reads true, which is also the
     * default when the flag is absent. It sets from_channel once on the analytics profile, saves
     * the channel and schedules the app-id binding worker.
     */
    fun saveInstallChannel(source: String) {
        if (mMainViewModel.settingsStore.store.cache.getBoolean("is_first_update_channel", true)) {
            SensorsAnalytics.sensorsApi?.profileSetOnce(JSONObject().apply { put("from_channel", source) })
            mMainViewModel.settingsStore.saveChannel(source)
            AppUtils.scheduleBindAppIdWorker()
        }
    }

    fun showNavigationBar() {
        mBinding.navigation.visibility = View.VISIBLE
    }

    /** The shelf tab's manage mode hides the bottom bar while books are selected. */
    fun hideNavigationBar() {
        mBinding.navigation.visibility = View.GONE
    }

    /**
     * Each position logs the same event name to both loggers, then shows the page whose tag sits
     * at that index in tabs.
     */
    override fun onTabSelected(it: Int) {
        when (it) {
            0 -> {
                AnalyticsHelper.mFbLogger.logEvent("nav_library_click")
                AnalyticsHelper.mAnalytics.logEvent("nav_library_click")
            }
            1 -> {
                AnalyticsHelper.mFbLogger.logEvent("nav_featured_click")
                AnalyticsHelper.mAnalytics.logEvent("nav_featured_click")
            }
            2 -> {
                AnalyticsHelper.mFbLogger.logEvent("nav_recommended_click")
                AnalyticsHelper.mAnalytics.logEvent("nav_recommended_click")
            }
            3 -> {
                AnalyticsHelper.mFbLogger.logEvent("nav_mine_click")
                AnalyticsHelper.mAnalytics.logEvent("nav_mine_click")
            }
            else -> {
                AnalyticsHelper.mFbLogger.logEvent("nav_library_click")
                AnalyticsHelper.mAnalytics.logEvent("nav_library_click")
            }
        }
        showFragment(tabs[it])
    }

    override fun onTabUnselected(position: Int) {}

    override fun onTabReselected(position: Int) {}

    /**
     * If the router opens the link, nothing else happens. Otherwise the login screen receives the
     * link and source as extras, and the pair is remembered so loginReceiver can open it after
     * sign-in.
     */
    fun routeUri(uri: Uri, source: String) {
        if (DeepLinkRouter.openUriString(this, uri.toString(), source).not()) {
            startActivity(
                LoginActivity.createIntent(this).apply {
                    putExtra("login_uri", uri.toString())
                    putExtra("source_page", source)
                }
            )
            loginRoute = uri to source
        }
    }

    /**
     * Works out a tab name and selects its index, falling back to the store tab. The last path
     * segment "ranking" or "genre", or any path containing /ranking/<segment>, gives "store".
     * "boutique" gives "recommend", and "h5" opens the url query parameter and yields no tab. Any
     * other segment is used as the tab name. Without intent data, the "tab" extra is used instead.
     */
    fun handleIntent() {
        intent.data.let { uri ->
            if (uri != null) {
                // Example: the path /ranking/weekly has the last segment "weekly", which is not a
                // tab name, but this pattern finds "/ranking/weekly", so the store tab is chosen.
                val pattern = "/ranking/([^/]+)".toRegex().toPattern()
                uri.lastPathSegment?.let { it ->
                    when {
                        it == "ranking" || it == "genre" -> "store"
                        pattern.matcher(uri.path ?: "").find() -> "store"
                        it == "boutique" -> "recommend"
                        it == "h5" -> {
                            val url = uri.getQueryParameter("url") ?: ""
                            DeepLinkRouter.openUriString(this, url, "")
                            null
                        }
                        else -> it
                    }
                }
            } else {
                intent.getStringExtra("tab")
            }
        }.let { tab ->
            tabs.indexOf(tab).run { if (this == -1) 1 else this }
        }.let {
            // Passing true fires onTabSelected, which logs the click and swaps in the fragment.
            mBinding.navigation.selectTab(it, true)
        }
        // The "deeplink" extra is handled after the tab is chosen. Replacing the intent also drops
        // its other extras, so in onCreate the later "splash_act" lookup finds nothing when a
        // deeplink extra was present.
        intent.getStringExtra("deeplink")?.let {
            if (it.isNotEmpty()) {
                // 避免再次执行
                intent = Intent()
                DeepLinkRouter.openUriString(this, it, "")
            }
        }
    }

    /**
     * Only success states carrying a non-null AppVersionInfo are acted on. A dialog appears when
     * the server's versionCode is above the installed one, or when forceUpdate is 1. Type 0 gets
     * the dismissable dialog and any other type gets the forced one. Example: installed 120,
     * server 121 with type 0 shows the normal dialog; server 120 with forceUpdate 1 and type 1
     * shows the forced one.
     */
    private fun ensureSubscribe() {
        val disposable = mMainViewModel.updateState.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                if (resource.state == ComponentStateSuccess) {
                    val version = resource.data as AppVersionInfo?
                    if (version != null) {
                        val currentVersionCode = CommonUtils.getVersionCode(this)
                        if (version.versionCode > currentVersionCode || version.forceUpdate == 1) {
                            if (version.type == 0) {
                                showNewVersionDialog(version)
                            } else {
                                showNewVersionForcedDialog(version)
                            }
                        }
                    }
                }
            }
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Records when it was shown in version_check_time, which onCreate reads to request the update
     * check at most once per calendar day.
     */
    private fun showNewVersionDialog(version: AppVersionInfo) {
        val dialog = DialogFactory.newNormalDialog(
            getString(R.string.version_dia_title),
            getString(R.string.version_dia_desc),
            getString(R.string.version_dia_negative),
            getString(R.string.version_dia_positive)
        )
        dialog.positiveAction = { lifecycleObserver.updateApp(version.type) }
        dialog.show(supportFragmentManager)
        PreferenceManager.mPreferences2.edit().putLong("version_check_time", System.currentTimeMillis()).commit()
    }

    /**
     * Cannot be cancelled, and its negative button closes the activity, so the user must either
     * update or leave. It does not write version_check_time, so onCreate requests the update check
     * again on the next creation.
     */
    private fun showNewVersionForcedDialog(version: AppVersionInfo) {
        val title = getString(R.string.version_dia_title)
        val desc = getString(R.string.version_dia_desc_forced)
        val negative = getString(R.string.version_dia_negative_forced)
        val positive = getString(R.string.version_dia_positive)
        val dialog = NormalDialog()
        dialog.arguments = Bundle().apply {
            putString("dia_title", title)
            putString("dia_desc", desc)
            putString("dia_negative", negative)
            putString("dia_positive", positive)
            putBoolean("dia_dismiss", false)
        }
        dialog.negativeAction = { finish() }
        dialog.positiveAction = { lifecycleObserver.updateApp(version.type) }
        dialog.isCancelable = false
        dialog.show(supportFragmentManager)
    }

    override fun onPurchasesUpdated(purchaseResult: PurchaseResult) {}

    /**
     * Each restored purchase becomes an order carrying this app's package name and is pushed to
     * the view model's subject. An empty list pushes nothing.
     */
    override fun onRestorePurchases(restoreSkus: List<RestoreSku>) {
        restoreSkus.forEach { sku ->
            mRestoreBillViewModel.subject.onNext(
                PurchaseOrder(packageName, sku.productId, sku.purchaseToken, sku.orderId, sku.channel)
            )
        }
    }

    /**
     * Forwards the queried details, which may be null, to the billing reporter along with this
     * activity.
     */
    override fun onQuerySkuDetails(skuDetails: List<*>?, success: Boolean) {
        BillingReporter.reportSkuDetails(this, skuDetails)
    }

    override fun onPendingPurchases(purchases: List<*>?) {
        BillingReporter.reportPendingPurchases(purchases)
    }

    override fun onConsumeResult(consumeResult: ConsumeResult) {}

    override fun onBillingSetupFinished() {}

    override fun onAcknowledgeResult(acknowledgeResult: AcknowledgeResult) {}

    /**
     * A trigger dialog for the "APP" placement takes priority. If one is shown, the back press is
     * consumed. Otherwise the exit dialog opens.
     */
    override fun onBackPressed() {
        val adPlacements = com.facebook.appevents.l_2.j
        val placement = adPlacements?.infos?.get("APP")
        if (adPlacements != null && placement != null && showDialogForTrigger("APP", placement, "exit")) {
            return
        }

        // Benefits count only when the cached "has_benefits" flag reads true, which is also its
        // default, and the current user id is not 0.
        val hasBenefits =
            (mMainViewModel.userRepository.store.cache.getBoolean("has_benefits", true) &&
                ServiceLocator.currentUserId() != 0)
        ExitDialog(this, hasBenefits).apply {
            clickListener = DialogInterface.OnClickListener { di, which -> handleExitDialogClick(di, which) }
            show()
        }
    }

    /**
     * The deferred-link observer is registered before mMainViewModel is assigned, but LiveData
     * delivers to an observer only once its owner is started, so saveInstallChannel runs after the
     * assignment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = MainHomeBinding.bind(layoutInflater.inflate(R.layout.activity_main, null, false))

        setContentView(mBinding.root)
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, IntentFilter("elritix.intent.action.USER_LOGIN"))

        (application as EvbetorApp)
            .apply {
                // Example: for a link with the query ddl_type=ddl_type_fb&ndl_a=1&ndl_b=, the data
                // map holds only ndl_a=1, because blank values are dropped. The channel is saved
                // as fbads and the link is routed with source ddl_fb. Null values return early,
                // and insertion order of keys is kept.
                deferredDeeplink.distinctUntilChanged().observe(this@MainActivity) { uri ->
                    uri ?: return@observe
                    val data: LinkedHashMap<String, String?> = java.util.LinkedHashMap()
                    for (key in uri.queryParameterNames) {
                        if (key.startsWith("ndl_")) {
                            uri.getQueryParameter(key)?.apply {
                                if (isNotBlank()) data[key] = this
                            }
                        }
                    }
                    when (uri.getQueryParameter("ddl_type") ?: "") {
                        "ddl_type_fb" -> {
                            saveInstallChannel("fbads")
                            SensorsAnalytics.trackDeferredDeeplink("facebook", data)
                            routeUri(uri, "ddl_fb")
                        }
                        "ddl_type_onelink" -> {
                            routeUri(uri, "ddl_onelink")
                        }
                        "ddl_type_firebase" -> {
                            if (!firebaseAdsHandled) {
                                saveInstallChannel("gads")
                                SensorsAnalytics.trackDeferredDeeplink("google", data)
                                firebaseAdsHandled = true
                                val refer = uri.getQueryParameter("refer") ?: ""
                                // A blank or missing refer parameter falls back to the source
                                // "ddl_google".
                                routeUri(uri, refer.ifBlank { "ddl_google" })
                            }
                        }
                        else -> routeUri(uri, "other")

                    }
                    // Runs for every non-null link, including firebase links whose routing was
                    // skipped above.
                    AppUtils.scheduleAdCovert(data)
                    // Resetting to null means that the same link posted again later differs from
                    // the last value, so it passes distinctUntilChanged and is handled again.
                    deferredDeeplink.value = null
                }
            }

        mMainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        CommonUtils.setImmersiveMode(window.decorView)
        // Items are added in the same order as tabs: shelf, store, recommend, user.
        mBinding.navigation.run {
            addItem(
                BottomNavigationItem(
                    R.drawable.ic_navigation_shelf_selected,
                    getString(R.string.main_nav_bookshelf)
                ).setInactiveIconResource(R.drawable.ic_navigation_shelf)
            )
            addItem(
                BottomNavigationItem(
                    R.drawable.ic_navigation_recommend_selected,
                    getString(R.string.main_nav_store)
                ).setInactiveIconResource(R.drawable.ic_navigation_recommend)
            )
            addItem(
                BottomNavigationItem(
                    R.drawable.ic_navigation_store_selected,
                    getString(R.string.main_nav_recommend)
                ).setInactiveIconResource(R.drawable.ic_navigation_store)
            )
            addItem(
                BottomNavigationItem(
                    R.drawable.ic_navigation_mine_selected,
                    getString(R.string.main_nav_user)
                ).setInactiveIconResource(R.drawable.ic_navigation_mine)
            )
            setMode(BottomNavigationBar.MODE_FIXED)
            setTabSelectedListener(this@MainActivity)
            initialise()
        }
        // Runs after initialise, because selecting a tab needs the built bar.
        handleIntent()
        AppUtils.scheduleActFetcherWorker()
        AppUtils.schedulePushRegister()
        ensureSubscribe()
        // This first access to the lazy view model creates the payment clients.
        mRestoreBillViewModel.restoreBills()
        // Compares the year, month and day of the last dialog time with today's. A stored 0 falls
        // in 1970, so a first launch always requests the check. The locale does not set the time
        // zone, so the day boundary follows the device's default zone.
        val startTime = PreferenceManager.mPreferences2.getLong("version_check_time", 0L)
        val calendar = Calendar.getInstance(Locale.CHINA)
        calendar.timeInMillis = startTime
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        calendar.timeInMillis = System.currentTimeMillis()
        // Check for a new version at most once per day
        if (year != calendar[Calendar.YEAR] || month != calendar[Calendar.MONTH] || day != calendar[Calendar.DAY_OF_MONTH]) {
            mMainViewModel.requestUpdate()
        }
        // A non-blank "splash_act" is given to the router. If the router does not open it, the
        // login screen gets the action as its data URI.
        intent.getStringExtra("splash_act")?.takeIf { it.isNotBlank() }?.let { action ->
            if (DeepLinkRouter.openUriString(this, action, "").not()) {
                startActivity(LoginActivity.createIntent(this).apply { data = Uri.parse(action) })
            }
        }

        lifecycle.addObserver(AdsCacheManager.get())

        // The shared cache manager gets the application context only if it has none yet, so an
        // existing context is never replaced.
        val adsCacheManager = AdsCacheManager.get()
        if (adsCacheManager.appContext == null) {
            adsCacheManager.appContext = applicationContext.applicationContext
        }

        lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Undoes the registrations made in onCreate. Disposing also stops any login polling still
     * running from loginReceiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver)
        disposables.dispose()
        lifecycle.removeObserver(lifecycleObserver)
    }

    /**
     * Disposes the restore view model's own subscriptions when the window detaches, separately
     * from the activity's disposables.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mRestoreBillViewModel.disposables.dispose()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent first is what lets handleIntent read the new link or tab.
        setIntent(intent)
        handleIntent()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Asks on every resume. A non-null target is posted to the application LiveData with
        // postValue, since the callback may not run on the main thread, and reaches the observer
        // set up in onCreate.
        AppLinkData.fetchDeferredAppLinkData(this) { appLinkData ->
            appLinkData?.targetUri?.let { (application as EvbetorApp).deferredDeeplink.postValue(it) }
        }
    }

    /** A tab page that scrolls back to its top. */
    interface ScrollableTab {
        fun scrollToTop()
    }

    companion object {

        const val ZERO_CODE = 0

        /**
         * The exit dialog's buttons, for a listener that holds the activity (MainDialogClickListener):
         * button 1 leaves the app, button 2 opens the welfare screen.
         */
        @JvmStatic
        fun handleExitDialogClick(activity: MainActivity, di: DialogInterface, which: Int) =
            activity.handleExitDialogClick(di, which)
    }
}
