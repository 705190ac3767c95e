/*
 * Pushes a failure's message onto the view model's error stream; failures without a message are
 * dropped.
 */
package com.velverel.app.ui.accountcenter.userinfo

internal class BindAvatarErrorHandler(private val viewModel: UserInfoViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        (t.message as? String)?.let { viewModel.errorSubject.onNext(it) }
    }
}
