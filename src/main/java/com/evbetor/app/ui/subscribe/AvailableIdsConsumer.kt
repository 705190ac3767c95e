/*
 * Forwards each received id list into the model's availableIds subject.
 */
package com.evbetor.app.ui.subscribe

internal class AvailableIdsConsumer(private val model: SubscribeViewModel) : (List<Int>) -> Unit {
    override fun invoke(value: List<Int>) {
        model.availableIds.onNext(value)
    }
}
