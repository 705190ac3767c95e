/*
 * Kotlin function that pushes each received DiscountInfo into the view model's
 * discountInfoSubject.
 */
package com.velverel.app.ui.accountcenter

import model.DiscountInfo as DiscountActionEvent

internal class UpdateActionForwarder(
  private val presenter: DiscountInfoViewModel
) : Function1<DiscountActionEvent, Unit> {
  override fun invoke(event: DiscountActionEvent) {
    presenter.discountInfoSubject.onNext(event);
  }
}
