/*
 * Kotlin function that forwards each DiscountInfo it receives into the view model's
 * discountInfoSubject.
 */
package com.velverel.app.ui.accountcenter

import model.DiscountInfo as DiscountActionEvent

internal class RequestActionForwarder(
  private val presenter: DiscountInfoViewModel
) : Function1<DiscountActionEvent, Unit> {
  override fun invoke(event: DiscountActionEvent) {
    presenter.discountInfoSubject.onNext(event);
  }
}
