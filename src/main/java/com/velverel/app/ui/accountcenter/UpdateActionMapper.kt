package com.velverel.app.ui.accountcenter

import reactive.ActionListener

internal class UpdateActionMapper(
  private val presenter: DiscountInfoViewModel
) : Function1<Int, ActionListener> {
  /**
   * Each emitted Int starts a new fetchDiscountInfo request paired with UpdateActionForwarder. The
   * Int value itself is unused.
   */
  override fun invoke(it: Int): ActionListener {
    val source = presenter.dataSource.fetchDiscountInfo()
    val forwarder = UpdateActionForwarder(presenter)
    val onSuccess = RxFunctionAdapter(0, forwarder)
    val withCallback = io.reactivex.internal.operators.single.d_2(source, onSuccess, 1)
    val completable = io.reactivex.internal.operators.completable.d_2(withCallback, 2)
    return io.reactivex.internal.operators.completable.d_2(completable, 3)
  }
}
