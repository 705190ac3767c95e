package com.velverel.app.ui.accountcenter.userinfo

import java.io.File

internal class BindAvatarUploadFunction(private val viewModel: UserInfoViewModel) : Function1<File, la.c_2> {
    override fun invoke(it: File): la.c_2 {
        val upload = viewModel.repository.uploadAvatar(it)
            .e {
                // Success is signalled with a bare Object, so subscribers learn only that the
                // upload finished, with no payload.
                viewModel.uploadCompleteSubject.onNext(Object())
            }
            .f(Function1Consumer(0, BindAvatarUploadErrorHandler(viewModel)))
        return io.reactivex.internal.operators.completable.d_2(upload, 3)
    }
}
