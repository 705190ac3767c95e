/*
 * Maps any Throwable to an ERROR Resource with a fixed message and no book data, and drops the
 * throwable's own details.
 */
package com.velverel.app.ui.boutique

import com.evbetor.app.domain.ResourceState
import app.model.Book2
import app.resource.Resource

object ErrorToResource : (Throwable) -> Resource<List<Book2>> {
    override fun invoke(p1: Throwable): Resource<List<Book2>> {
        return Resource(ResourceState.ERROR, "获取精选书籍失败")
    }
}
