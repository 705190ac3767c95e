/*
 * Builds the upload of one avatar file: success signals uploadCompleteSubject, and failure goes to
 * BindAvatarUploadErrorHandler.
 */
package com.velverel.app.ui.accountcenter.userinfo

import java.io.File
import io.reactivex.Completable

internal class BindAvatarUploadFunction(private val viewModel: UserInfoViewModel) : Function1<File, Completable> {
    override fun invoke(it: File): Completable {
        val upload = viewModel.repository.uploadAvatar(it)
            .doOnComplete {
                viewModel.uploadCompleteSubject.onNext(Object())
            }
            .doOnError(Function1Consumer(0, BindAvatarUploadErrorHandler(viewModel)))
        // Errors become completion after they are reported, so the flatMapCompletable in
        // bindAvatar keeps taking later files.
        return upload.onErrorComplete()
    }
}
