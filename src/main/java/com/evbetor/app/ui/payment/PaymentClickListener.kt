/*
 * Handles three buttons, chosen by mode. Mode 0 passes the pending request to the disposables' a
 * and forces a product fetch. Mode 1 tells the fragment to show restore errors, then restores
 * bills. Any other mode goes back. Every branch records the click afterwards.
 */
package com.evbetor.app.ui.payment

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PaymentClickListener(private val fragment: PaymentFragment, val mode: Int) :
  View.OnClickListener {

  override fun onClick(v: View?) {
    if (mode == 0) {
      val viewModel = fragment.viewModel
      viewModel.requestDisposable?.let { viewModel.disposables.a(it) }
      viewModel.fetchProducts(true)
      SensorsDataAutoTrackHelper.trackViewOnClick(v)
    } else if (mode == 1) {
      fragment.showRestoreError = true
      fragment.viewModel.restoreBills()
      SensorsDataAutoTrackHelper.trackViewOnClick(v)
    } else {
      fragment.activity?.onBackPressed()
      SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
  }
}
