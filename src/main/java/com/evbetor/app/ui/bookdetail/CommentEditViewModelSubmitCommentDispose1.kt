/*
 * Success callback for posting a comment. It ignores the posted flag and emits SUCCESS with a
 * fixed message on the comment subject.
 */
package com.evbetor.app.ui.bookdetail

import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource

internal class CommentEditViewModelSubmitCommentDispose1(private val viewModel: CommentViewModel) : (Boolean) -> Unit {
  override fun invoke(posted: Boolean) {
    viewModel.commentSubject.onNext(ComponentResource(CommentStatus.SUCCESS, "发布成功,请等待审核"))
  }
}
