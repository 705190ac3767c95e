/*
 * Splash screen that sends a launch to a language picker, a timed promotional splash or the main
 * screen. onCreate reads the intro counter and, on later runs, the current user's cached splash
 * act. An act inside its time window is shown after 400 ms with a five-second countdown; otherwise
 * scheduleLaunch calls navigateToMain one second later. navigateToMain shows the language dialog
 * while the counter is below 2 and no language is stored, and otherwise starts MainActivity; a
 * dialog selection sets the locale and goes home. The navigation methods lock the activity, so
 * timer, click and dialog callbacks cannot run them at the same time.
 */
package com.evbetor.app.ui.splash

import com.evbetor.app.ui.MainActivity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxbinding2.view.RxView
import androidx.work.ExistingWorkPolicy
import androidx.work.g0_2
import androidx.work.OneTimeWorkRequest
import app.binding.SplashBinding
import app.data.util.ServiceLocator
import payment.PaymentIntentFactory
import util.StatusBarUtils
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.facebook.appevents.l_2
import com.evbetor.app.data.PreferenceManager
import com.evbetor.app.util.CommonUtils
import com.velverel.app.ui.widget.SelectLanguageDialog
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ActOperationModelJsonAdapter
import group.deny.app.analytics.SensorsAnalytics
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import java.util.Locale
import java.util.concurrent.TimeUnit
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R
import org.json.JSONObject

class SplashActivity : AppCompatActivity() {
    /**
     * Built lazily on first access, either at the fetch check in onCreate or in onDestroy, and
     * building it runs the view model's init scheduling.
     */
    private val mViewModel: SplashViewModel by lazy {
        SplashViewModel(
            ServiceLocator.provideRecommendRepository(),
            ServiceLocator.provideUserRepository(),
            ServiceLocator.provideSystemRepository()
        )
    }

    lateinit var mBinding: SplashBinding
    private val disposables = CompositeDisposable()
    val handler = Handler(Looper.getMainLooper())
    /**
     * Five minutes, or 300,000 ms, compared against the age of the cached act.
     */
    val cacheTimeout = TimeUnit.MINUTES.toMillis(5)
    /**
     * Stays 0 when no act is cached, so the age check at the end of onCreate passes the timeout
     * and the data worker is enqueued.
     */
    var actCacheTime = 0L
    /**
     * Link of the active splash act; while it is empty, taps on the splash image do nothing.
     */
    var splashAct = ""

    val countDownTimer = SplashCountDownTimer(this)

    /**
     * Synchronized methods lock this activity, the same monitor the dialog callback takes.
     */
    @Synchronized
    fun scheduleLaunch() {
        PaymentIntentFactory.prepare(this)
        // Posted on the main looper, so the next step (the language dialog on a first run, else
        // main) comes one second after this call.
        handler.postDelayed({ navigateToMain("") }, 1000L)
    }

    @Synchronized
    fun goToHome() {
        // Disposing first stops the click subscriptions from starting another navigation while
        // this one finishes the activity.
        disposables.dispose()
        val intent = Intent("open.page.HOME")
        // Setting the package limits the implicit action to components of this app.
        intent.setPackage(packageName)
        startActivity(intent)
        finish()
    }

    @Synchronized
    fun navigateToMain(splashAct: String) {
        disposables.dispose()

        val language = PreferenceManager.getLanguage("")
        val introShown =
            this.getSharedPreferences("app.intro.checker", 0).getInt("startNeedIntro", 0)

        // Both conditions must hold, so a user with a stored language skips the dialog even while
        // the counter is below 2.
        if (introShown < 2 && language.isEmpty()) {
            PreferenceManager.setSystemFont()
            CommonUtils.handleLauncherIntro(this)

            PreferenceManager.mPreferences.edit().putBoolean("first_into", true).apply()
            showLanguageDialog()
            return
        }

        // profileSetOnce records the language only as a first value, and the call is skipped when
        // sensorsApi is null.
        val properties = JSONObject()
        properties.put("app_first_language", language)
        SensorsAnalytics.sensorsApi?.profileSetOnce(properties)

        PreferenceManager.mPreferences.edit().putBoolean("first_into", false).apply()
        val goMainPage = Intent(this, MainActivity::class.java)
        // The extra is added only for a tapped act link; the timer and the delayed launch pass "".
        if (splashAct.isNotEmpty()) {
            goMainPage.putExtra("splash_act", splashAct)
        }
        startActivity(goMainPage)
        finish()
    }

    @Synchronized
    fun showLanguageDialog() {
        try {
            val selectLanguageDialog = SelectLanguageDialog()
            // The dialog is shown only while the activity is not finishing, but the callback is
            // assigned in both cases.
            if (!isFinishing()) {
                selectLanguageDialog.show(
                    this.supportFragmentManager,
                    "SelectLanguage"
                )
            }
            selectLanguageDialog.onLanguageSelected = {
                synchronized(this@SplashActivity) {
                    val res = resources
                    val configuration = res.configuration
                    val dm = res.displayMetrics
                    // The stored language, defaulting to zh-TW, picks the locale: exactly "zh-TW"
                    // gives traditional Chinese, and any other value gives Locale.CHINESE.
                    l_2.e =
                        PreferenceManager.getLanguage("zh-TW")
                    if (("zh-TW" == l_2.e)) {
                        configuration.locale = Locale.TRADITIONAL_CHINESE
                    } else {
                        configuration.locale = Locale.CHINESE
                    }
                    res.updateConfiguration(configuration, dm)
                    goToHome()
                }
            }
        } catch (e: Exception) {
            // Any exception while setting up the dialog skips language selection and goes straight
            // home.
            goToHome()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A splash launched on top of an existing task closes itself instead of starting the app
        // again.
        if (!isTaskRoot) {
            finish()
            return
        }

        // Created up front; the instance itself is not kept
        WebView(this)

        mBinding = SplashBinding.bind(layoutInflater.inflate(R.layout.splash_act, null, false))
        setContentView(mBinding.root)

        StatusBarUtils.setLightStatusBar(window, true)
        CommonUtils.setImmersiveMode(window.decorView)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        val lastTime = PreferenceManager.mPreferences.getLong("LastFetchActsTime", 0L)
        // Requests an act fetch only when the last fetch is at least 5 minutes old or was never
        // recorded (0).
        if (System.currentTimeMillis() - lastTime >= 5 * 60 * 1000) {
            mViewModel.scheduleActFetcher()
        }

        disposables.addAll(
            RxView.clicks(mBinding.splashCountdown).subscribe({
                countDownTimer.cancel()
                countDownTimer.onFinish()
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION),

            RxView.clicks(mBinding.splashActive).subscribe(
                {
                    if (splashAct.isNotEmpty()) {
                        countDownTimer.cancel()
                        navigateToMain(splashAct)
                    }
                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
        )

        val introShown =
            this.getSharedPreferences("app.intro.checker", 0).getInt("startNeedIntro", 0)
        // Early runs skip the promotional splash and launch after the usual delay.
        if (introShown < 2) {
            AppUtils.scheduleAdCovert(mapOf())
            scheduleLaunch()
        } else {
            val store = ServiceLocator.provideActRepository().store
            val cache = store.cache
            // Each user's act is cached under "act_splash:" plus the user id, and its cache time
            // is kept under that key plus ":time".
            val key = "act_splash:" + store.userId()
            val json = cache.getString(key)
            // Cached splash act and the time it was cached
            val cachedAct = if (json.isBlank()) {
                // A blank entry gives cache time 0 and no model.
                Pair(0L, null)
            } else {
                val model = ActOperationModelJsonAdapter((cache.delegate as CacheClient).moshi())
                    .fromJson(json)
                Pair(cache.getLong(key + ":time"), model)
            }
            val thirdAct = cachedAct.second?.let { g0_2.r(it) }
            actCacheTime = cachedAct.first
            // Start and end times are in seconds and are scaled to milliseconds; the act shows
            // only strictly inside that window.
            if (thirdAct != null
                && (thirdAct.startTime * 1000L) < System.currentTimeMillis()
                && (thirdAct.endTime * 1000L) > System.currentTimeMillis()
            ) {
                splashAct = thirdAct.link
                val point = Point()
                (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(
                    point
                )
                // Height in whole pixels left below a 16:9 area. For a 1080x2400 screen, 2400 -
                // 1920 = 480, which exceeds both 46 dp and 118 dp at density 3 (138 and 354 px),
                // so the text and the logo both show.
                var spareHeight = point.y - (point.x * 16 / 9)
                val showTv = spareHeight > DensityUtils.dpToPx(46.0f)
                val showIv = spareHeight > DensityUtils.dpToPx(118.0f)

                Glide.with(mBinding.splashActive)
                    .load(thirdAct.image)
                    .into(mBinding.splashActive)
                // SplashShowRunnable reveals the views and starts the countdown 400 ms later.
                handler.postDelayed(SplashShowRunnable(this, showTv, showIv), 400L)
                // INVISIBLE keeps the bottom text's layout space while the act is on screen.
                mBinding.bottomText.visibility = View.INVISIBLE

            } else {
                mBinding.bottomText.visibility = View.VISIBLE
                scheduleLaunch()
            }
        }

        // REPLACE swaps any pending work with the same unique name for this new request.
        if ((System.currentTimeMillis() - actCacheTime) > cacheTimeout) {
            AppUtils.workManager.beginUniqueWork(
                "SplashActDataWorker", ExistingWorkPolicy.REPLACE,
                AppUtils.createWorkRequest(
                    "SplashActDataWorker",
                    null
                ) as OneTimeWorkRequest
            )
                .enqueue()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        countDownTimer.cancel()
        // Removing all posted callbacks drops any pending delayed launch or SplashShowRunnable
        // before it can reach a destroyed activity.
        handler.removeCallbacksAndMessages(null)

        mViewModel.b()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
