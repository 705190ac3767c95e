/*
 * Error callback that resolves the throwable to its description text and pushes that text into
 * loadingSubject, which EndPageActivity routes to handler 2.
 */
package com.evbetor.app.ui.reader.endpage

import kotlin.jvm.internal.Lambda

internal class EndPageViewModelPriseSubscribe2(val viewModel: EndPageViewModel) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        val loadingSubject = viewModel.loadingSubject
        loadingSubject.onNext(
            com.elritix.data.transform.ExceptionTransform.resolveError(p1).desc
        )
    }
}
