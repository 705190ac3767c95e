/*
 * Publishes each state to resultSubject; a null state throws NullPointerException.
 */
package com.evbetor.app.ui.discount.explain

internal class ExplainStateSink constructor(private val viewModel: DiscountExplainViewModel) : (ExplainState?) -> Unit {
    override fun invoke(state: ExplainState?) {
        viewModel.resultSubject.onNext(state!!)
    }
}
