/*
 * Success callback for submitting a tag. It pushes a SUCCESS resource carrying the response's data
 * onto the view model's subject.
 */
package com.evbetor.app.ui.bookdetail

import com.evbetor.app.domain.ResourceState
import app.model.DataModel
import app.resource.Resource

internal class BookTagViewModelSubmitTagDispose2(private val store: BookTagViewModel) : (DataModel) -> Unit {
  override fun invoke(dataModel: DataModel) {
    store.subject.onNext(Resource<Any>(ResourceState.SUCCESS, dataModel.data))
  }
}
