/*
 * Emits an ErrorState built from the resolved error's code and description, with null data. This
 * reports failure on the comment subject the same way as the second callback.
 */
package com.evbetor.app.ui.bookdetail

import com.elritix.data.transform.ExceptionTransform
import app.resource.ComponentResource
import app.resource.ErrorState

internal class CommentEditViewModelSubmitCommentDispose4(private val viewModel: CommentViewModel) : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    viewModel.commentSubject.onNext(ComponentResource(ErrorState(ExceptionTransform.resolveError(throwable).code, ExceptionTransform.resolveError(throwable).desc), null))
  }
}
