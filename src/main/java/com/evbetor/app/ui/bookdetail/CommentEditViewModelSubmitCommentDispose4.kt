package com.evbetor.app.ui.bookdetail

import android.support.v4.media.session.ErrorParser
import androidx.work.impl.ThrowableExt
import app.resource.ComponentResource
import app.resource.ErrorState

/**
 * Error callback: the code comes from ErrorParser, the message from mqdesc under "desc", and no
 * payload is attached.
 */
internal class CommentEditViewModelSubmitCommentDispose4(private val viewModel: CommentEditViewModel) : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    viewModel.commentSubject.onNext(ComponentResource(ErrorState(ErrorParser.parse(throwable).code, ThrowableExt.mqdesc("desc", throwable)), null))
  }
}
