/*
 * Hosts the payment screen as a PaymentFragment placed over the activity's content view. On first
 * creation and on every new intent, handleIntent reads the intent and adds that fragment, tagged
 * "PaymentFragment", with the auto_back extra and the URI's source query parameter as arguments.
 * Activity results are handed on to the fragment found by that same tag. Creation logs a
 * "view_pay" event to two analytics services, and destruction clears the disposables and calls the
 * discount presenter's b() before the base class tears down.
 */
package com.evbetor.app.ui.payment

import app.analytics.AnalyticsHelper
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.os.bundleOf
import com.appsflyer.AppsFlyerLib
import com.evbetor.app.data.PreferenceManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.BaseActivity
import com.velverel.app.ui.accountcenter.DiscountInfoViewModel as DiscountInfoPresenter
import io.reactivex.disposables.CompositeDisposable

class PayActivity : BaseActivity() {

  companion object {
    const val DEFAULT_FLAGS = 0
  }

  private val mDiscountViewModel by lazy { DiscountInfoPresenter() }

  private var autoBack = false


  fun handleIntent() {
    autoBack = intent.getBooleanExtra("auto_back", false)
    val action = intent.action
    val uri = intent.data
    // With no data URI the key falls back to "pay", so a bare launch still opens the payment page;
    // a URI ending in "/pay" gives the same key.
    val key = uri?.lastPathSegment ?: "pay"
    val stackCount = supportFragmentManager.backStackEntryCount
    val source = intent.data?.getQueryParameter("source")
    if (action == "open.page.PAY" || key == "pay") {
      // The multi-party payment flag is read here but its value is not used.
      PreferenceManager.mPreferences.getBoolean("multiparty_payment", false)
      val ft = supportFragmentManager.beginTransaction()
      ft.add(
        android.R.id.content,
        PaymentFragment().apply {
          arguments = bundleOf("auto_back" to autoBack, "source" to source)
        },
        "PaymentFragment"
      )
      // The fragment goes on the back stack only when entries already exist, so back from the
      // first payment page is not spent popping it off an otherwise empty screen.
      if (stackCount > 0) {
        ft.addToBackStack(null)
      }
      ft.commit()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // The tag must match the one used in handleIntent; if no such fragment exists the result is
    // dropped.
    val fragment = supportFragmentManager.findFragmentByTag("PaymentFragment")
    fragment?.onActivityResult(requestCode, resultCode, data)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // After recreation the FragmentManager restores the fragment itself, so adding it again here
    // would stack a duplicate.
    if (savedInstanceState == null) {
      handleIntent()
    }
    AnalyticsHelper.mAnalytics.firebaseAnalytics.logEvent("view_pay", bundleOf())
    AppsFlyerLib.getInstance().logEvent(AnalyticsHelper.mContext, "view_pay", null)
  }

  override fun onDestroy() {
    disposables.clear()
    mDiscountViewModel.b()
    super.onDestroy()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // The new intent is stored first so handleIntent reads its extras; every matching new intent
    // adds another PaymentFragment.
    setIntent(intent)
    handleIntent()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      onBackPressed()
    }
    // Super's result is returned unchanged, and tracking runs after it.
    return super.onOptionsItemSelected(item).also {
      SensorsDataAutoTrackHelper.trackMenuItem(this, item)
    }
  }
}
