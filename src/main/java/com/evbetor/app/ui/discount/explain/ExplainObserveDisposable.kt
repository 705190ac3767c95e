/*
 * Turns each retry value into a fresh discount-product request; the value itself is unused.
 */
package com.evbetor.app.ui.discount.explain

import io.reactivex.Single

internal class ExplainObserveDisposable constructor(private val viewModel: DiscountExplainViewModel) : (Int) -> Single<ExplainState> {

    override fun invoke(it: Int): Single<ExplainState> {
        // Failures become a DiscountExplainError value, so a failed request does not end the retry
        // stream.
        return viewModel.repo.getDiscountProduct()
                .map(ExplainProductMapper)
                .onErrorReturn { it.toErrorState() }
    }

    fun Throwable.toErrorState(): ExplainState {
        val error = com.elritix.data.transform.ExceptionTransform.resolveError(this)
        return DiscountExplainError(error.code, error.desc)
    }
}
