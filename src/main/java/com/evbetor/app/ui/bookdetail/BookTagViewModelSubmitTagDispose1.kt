/*
 * Error callback for submitting a tag. It resolves any throwable to its description and pushes an
 * ERROR resource onto the view model's subject.
 */
package com.evbetor.app.ui.bookdetail

import com.elritix.data.transform.ExceptionTransform as ErrorParser
import com.evbetor.app.domain.ResourceState
import app.resource.Resource

internal class BookTagViewModelSubmitTagDispose1(private val store: BookTagViewModel) : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    store.subject.onNext(Resource<Any>(ResourceState.ERROR, ErrorParser.resolveError(throwable).desc))
  }
}
