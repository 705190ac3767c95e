/*
 * Function object consuming a ShelfBook list and holding the DialogType6ViewModel it was built
 * with.
 */
package com.evbetor.app.view.manager

import app.model.ShelfBook

class ActionTypeSixRequestBookshelfSubscribe1(private val viewModel: DialogType6ViewModel) :
    (List<ShelfBook>) -> kotlin.Unit {
    override fun invoke(p1: List<ShelfBook>) {
        throw NullPointerException()
    }
}
