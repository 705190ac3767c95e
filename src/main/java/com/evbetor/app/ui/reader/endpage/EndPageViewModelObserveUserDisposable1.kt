/*
 * Forwards each UserInfo it receives into the view model's bookSubject without changing it.
 */
package com.evbetor.app.ui.reader.endpage

import kotlin.jvm.internal.Lambda
import app.model.UserInfo

internal class EndPageViewModelObserveUserDisposable1(val viewModel: EndPageViewModel) : Lambda<Unit>(1), Function1<UserInfo, Unit> {
    override fun invoke(p1: UserInfo) {
        viewModel.bookSubject.onNext(p1)
    }
}
