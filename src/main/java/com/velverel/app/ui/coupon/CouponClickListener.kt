/*
 * Routes clicks on the coupon screens by the integer code given at construction. Codes 0, 1 and 2
 * treat the target as a CouponListFragment and either finish its activity with a transition, open
 * LoseCouponActivity, or show loading and request the list again. Any other code dismisses a
 * CouponPopupDialog.
 */
package com.velverel.app.ui.coupon

import android.content.Intent
import android.view.View
import androidx.core.app.ActivityCompat

/**
 * The target is cast separately in each branch, so pairing a code with a target of the wrong type
 * throws ClassCastException on the click, not at construction.
 */
class CouponClickListener(private val target: View.OnCreateContextMenuListener, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            backListener -> {
                ActivityCompat.finishAfterTransition((target as CouponListFragment).requireActivity())
            }
            hintListener -> {
                val context = (target as CouponListFragment).requireContext()
                context.startActivity(Intent(context, LoseCouponActivity::class.java))
            }
            retryListener -> {
                (target as CouponListFragment).run {
                    mStateHelper.showLoading()
                    mViewModel.requestList()
                }
            }
            else -> {
                (target as CouponPopupDialog).dismiss()
            }
        }
    }

    companion object {
        const val backListener = 0

        const val hintListener = 1

        const val retryListener = 2
    }
}
