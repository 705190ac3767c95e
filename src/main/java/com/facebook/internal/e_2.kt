package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evbetor.app.ui.discount.explain.DiscountExplainFragment
import com.velverel.app.ui.bookshelf.shelf.ShelfFragment
import com.velverel.app.ui.meldara.VipChannelFragment

/**
 * The app's local-broadcast receivers, kept under the name the shrinker gave the merged class;
 * [kind] picks the screen [target] is. Kind 10: a sign-in on the shelf tab reloads the shelf, its
 * recommendations and the reading card for the new user. Kind 11: a VIP_RESULT on the VIP tab
 * reloads the tab. Kind 5: a PAY_RESULT on the discount card's page asks again for the user's card.
 */
class e_2(val target: Any, val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            10 -> with(target as ShelfFragment) {
                // The old user's queries are dropped before the new user's start.
                mPresenter.b()
                mPresenter.loadShelf()
                mViewModel.b()
                mViewModel.requestReadLogList()
            }
            11 -> (target as VipChannelFragment).viewModel.requestVipData()
            5 -> (target as DiscountExplainFragment).refreshDiscountInfo()
        }
    }
}
