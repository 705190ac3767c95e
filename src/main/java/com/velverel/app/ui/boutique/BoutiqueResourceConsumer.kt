/*
 * Function object bound to a BoutiqueViewModel; it accepts a Resource of Book2 lists and returns
 * nothing.
 */
package com.velverel.app.ui.boutique

import app.model.Book2
import app.resource.Resource

class BoutiqueResourceConsumer(val viewModel: BoutiqueViewModel) : (Resource<List<Book2>>) -> Unit {
    override fun invoke(p1: Resource<List<Book2>>) {
        throw NullPointerException()
    }
}
