package com.evbetor.app.ui.bookdetail

import app.resource.Resource

internal class BookTagResultAction(private val receiver: BookTagDialog?) : (Resource) -> Unit {
    override fun invoke(resource: Resource) {
        if (receiver == null) {
            throw NullPointerException()
        }
        throw ClassCastException()
    }
}
