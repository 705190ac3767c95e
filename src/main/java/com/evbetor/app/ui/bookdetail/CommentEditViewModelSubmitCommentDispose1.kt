package com.evbetor.app.ui.bookdetail

import app.model.DataModel
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource

/**
 * Success callback: ignores the response body and always emits the same fixed pending-review
 * message.
 */
internal class CommentEditViewModelSubmitCommentDispose1(private val viewModel: CommentEditViewModel) : (DataModel) -> Unit {
  override fun invoke(dataModel: DataModel) {
    viewModel.commentSubject.onNext(ComponentResource(CommentStatus.SUCCESS, "发布成功,请等待审核"))
  }
}
