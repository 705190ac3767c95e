/*
 * Handles taps on child views inside coupon list rows by reading the BenefitsCard behind the
 * tapped row from the fragment's adapter. Depending on the tapped view, it toggles the card's
 * instructions, opens the card's jump link, or asks the repository to use the coupon. A successful
 * use is pushed into the view model's stateSubject, which CouponListFragment observes to reload
 * the list and show a popup.
 */
package com.velverel.app.ui.coupon

import android.view.View
import app.model.BenefitsCard
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.evbetor.app.ui.authorization.LoginActivity
import navigation.deeplink.DeepLinkRouter
import net.lorrefen.sxyd.app.R
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.android.schedulers.AndroidSchedulers
import util.StatusBarUtils

class CouponItemClickListener(private val fragment: CouponListFragment) : OnItemChildClickListener() {

    override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        // Assumes the item at position is a CouponViewModel.Record wrapping a BenefitsCard; any
        // other item type fails one of the casts.
        val card = (fragment.adapter.data[position] as CouponViewModel.Record).t as BenefitsCard
        when (view?.id) {
            R.id.coupon_instructions_group -> {
                // The expanded flag lives on the card itself, so it persists while the same data
                // stays in the adapter.
                card.expanded = !card.expanded
                fragment.adapter.run {

                    notifyItemChanged(position)
                    notifyDataSetChanged()
                }
            }
            R.id.action_using_text -> {
                DeepLinkRouter.run {
                    openUriString(
                        fragment.requireContext(),
                        card.jumpLink,
                        ""
                    ).let {
                        // When the router reports that it could not open the link, the login
                        // screen is started instead.
                        if (!it) {
                            LoginActivity.start(fragment.context)
                        }
                    }
                }
            }
            R.id.action_use_text -> {
                fragment.mViewModel.run {
                    a(
                        repository.useCoupon(card.id).observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess { stateSubject.onNext(it) }.doOnError { ExceptionTransform.resolveError(it).run { StatusBarUtils.showError(fragment.requireContext(), code, desc) } }
                            .subscribe({}, {})
                    )
                }
            }
        }
    }
}
