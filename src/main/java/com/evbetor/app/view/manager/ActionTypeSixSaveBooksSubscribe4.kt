/*
 * Function object turning a list of ints into a SingleSource of Int, holding the
 * DialogType6ViewModel passed in.
 */
package com.evbetor.app.view.manager

import io.reactivex.SingleSource as EventSource

class ActionTypeSixSaveBooksSubscribe4(private val viewModel: DialogType6ViewModel) :
    (List<kotlin.Int>) -> EventSource<kotlin.Int> {
    override fun invoke(p1: List<kotlin.Int>): EventSource<Int> {
        throw NullPointerException()
    }
}
