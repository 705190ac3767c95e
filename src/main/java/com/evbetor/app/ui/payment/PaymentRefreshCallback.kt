/*
 * One object serves two roles, depending on what target holds. As a pull-to-refresh listener it
 * casts target to PaymentFragment, drops the pending request and forces a product fetch. As an
 * RxJava Function it calls target as a function and casts the result to CompletableSource. Using
 * the wrong role throws ClassCastException.
 */
package com.evbetor.app.ui.payment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.CompletableSource as EventSource
import io.reactivex.functions.Function as ValueMapper

// Holds either a PaymentFragment (pull-to-refresh) or a function that is applied as a mapper.
class PaymentRefreshCallback(private val target: Any) :
  SwipeRefreshLayout.OnRefreshListener, ValueMapper<Any, EventSource> {

  override fun onRefresh() {
    val viewModel = (target as PaymentFragment).viewModel
    viewModel.requestDisposable?.let { viewModel.disposables.remove(it) }
    viewModel.fetchProducts(true)
  }

  @Suppress("UNCHECKED_CAST")
  override fun apply(value: Any): EventSource {
    return (target as (Any) -> Any?).invoke(value) as EventSource
  }
}
