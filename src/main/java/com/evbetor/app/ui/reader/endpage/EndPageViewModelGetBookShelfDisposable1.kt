/*
 * Sends each shelf list to stateSubject, and EndPageActivity.bindBook uses it every time it
 * reloads the shelf.
 */
package com.evbetor.app.ui.reader.endpage

import kotlin.jvm.internal.Lambda
import app.model.ShelfBook

internal class EndPageViewModelGetBookShelfDisposable1(val viewModel: EndPageViewModel) : Lambda<Unit>(1), Function1<List<ShelfBook>, Unit> {
    override fun invoke(p1: List<ShelfBook>) {
        viewModel.stateSubject.onNext(p1)
    }
}
