/*
 * Pushes each end-page state into the view model's userSubject, which EndPageActivity routes to
 * handler 1.
 */
package com.evbetor.app.ui.reader.endpage

import kotlin.jvm.internal.Lambda

internal class EndPageViewModelFetchEndPageBookDisposable2(val viewModel: EndPageViewModel) : Lambda<Unit>(1), Function1<EndPageState, Unit> {
    override fun invoke(p1: EndPageState) {
        viewModel.userSubject.onNext(p1)
    }
}
