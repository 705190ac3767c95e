/*
 * Turns any upload failure into a ResolvedErrorException through ExceptionTransform, so
 * subscribers to errorSubject get its desc text and not the raw throwable.
 */
package com.velverel.app.ui.accountcenter.userinfo

import com.elritix.domain.exception.ResolvedErrorException
import com.elritix.data.transform.ExceptionTransform

/**
 * Reports the resolved description of a failed avatar upload.
 */
internal class BindAvatarUploadErrorHandler(private val viewModel: UserInfoViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        val error: ResolvedErrorException = ExceptionTransform.resolveError(t)
        viewModel.errorSubject.onNext(error.desc)
    }
}
