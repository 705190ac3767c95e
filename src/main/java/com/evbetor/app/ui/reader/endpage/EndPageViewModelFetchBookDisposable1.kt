/*
 * Forwards each fetched BookInfo to the view model's endPageSubject, which EndPageActivity
 * observes with handler 0.
 */
package com.evbetor.app.ui.reader.endpage

import kotlin.jvm.internal.Lambda
import model.BookInfo

internal class EndPageViewModelFetchBookDisposable1(val viewModel: EndPageViewModel) : Lambda<Unit>(1), Function1<BookInfo, Unit> {
    override fun invoke(p1: BookInfo) {
        viewModel.endPageSubject.onNext(p1)
    }
}
