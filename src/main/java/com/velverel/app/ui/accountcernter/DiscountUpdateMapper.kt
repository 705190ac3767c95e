/*
 * Function from an Int to an ActionListener, here an import alias of RxJava's Completable, built
 * with a DiscountInfoViewModel.
 */
package com.velverel.app.ui.accountcernter

import com.velverel.app.ui.accountcenter.DiscountInfoViewModel
import io.reactivex.Completable as ActionListener

class DiscountUpdateMapper(
    viewModel: DiscountInfoViewModel,
) : (Int) -> ActionListener {

    override fun invoke(p1: Int): ActionListener =
        throw NullPointerException()
}
