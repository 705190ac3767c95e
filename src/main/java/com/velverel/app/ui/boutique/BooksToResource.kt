/*
 * Wraps a loaded book list in a Resource and marks an empty list as COMPLETE.
 */
package com.velverel.app.ui.boutique

import com.evbetor.app.domain.ResourceState
import app.model.Book2
import app.resource.Resource

object BooksToResource : (List<Book2>) -> Resource<List<Book2>> {
    override fun invoke(p1: List<Book2>): Resource<List<Book2>> {
        // An empty list is still passed on as data, together with a fixed end message.
        return if (p1.isEmpty()) {
            Resource(ResourceState.COMPLETE, "已全部加载", p1)
        } else {
            Resource(p1)
        }
    }

}
