/*
 * Adapts one lambda to the RxJava Function and Consumer interfaces; type decides how apply maps
 * its input, while accept always just runs the lambda and drops its result.
 */
package com.evbetor.app.ui.reader.endpage

import app.callback.JsonConsumer
import app.callback.ValueMapper
import com.evbetor.app.ui.reader.endpage.EndPageViewModelFetchEndPageBookDisposable1 as FetchEndPageBookDisposable1
import io.reactivex.SingleSource

class EndPageCallback(val type: Int, block: Function1<Nothing, Any?>) : ValueMapper,
    JsonConsumer, io.reactivex.functions.Function<Any, Any>, io.reactivex.functions.Consumer<Any> {
    @Suppress("UNCHECKED_CAST") val block = block as (Any?) -> Any?

    override fun apply(p0: Any): Any {
        return when (type) {
            0 -> {
                FetchEndPageBookDisposable1.applyMapper(block, p0)
            }
            else -> block.invoke(p0) as SingleSource<*>
        }
    }

    override fun accept(p0: Any) {
        block.invoke(p0)
    }
}
