package com.evbetor.app.ui.search

import app.resource.ComponentResource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Lets one search callback act as an Rx consumer or mapper; [kind] tells the call sites apart
 * (2 found page, 3 page to result, 4 result).
 */
class SearchCallbackWrapper(private val kind: Int, private val callback: (Any) -> Any?) :
    Consumer<Any>, Function<Any, ComponentResource> {
    override fun accept(value: Any) {
        callback(value)
    }

    override fun apply(value: Any): ComponentResource = callback(value) as ComponentResource
}
