package com.evbetor.app.ui.reader.endpage

import kotlin.jvm.internal.Lambda
import app.model.Book

/**
 * Forwards each fetched book to endPageSubject, which the activity consumes with code 0.
 */
internal class EndPageViewModelFetchBookDisposable1(val viewModel: EndPageViewModel) : Lambda<Unit>(1), Function1<Book, Unit> {
    override fun invoke(p1: Book) {
        viewModel.endPageSubject.onNext(p1)
    }
}
