/*
 * Stateless callback that takes a Unit value and does nothing.
 */
package com.evbetor.app.view.manager

object ActionTypeSixAddToLibraryDisposable2 : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
    }
}
