package com.evbetor.app.ui.reader.endpage

import app.callback.JsonConsumer
import app.callback.ValueMapper
import stream.EventSource

class EndPageCallback(val type: Int, val block: (Any?) -> Any?) : ValueMapper,
    JsonConsumer {

    override fun apply(p0: Any?): Any? {
        return when (type) {
            0 -> {
                // Type 0 delegates to FetchEndPageBookDisposable1.applyMapper instead of calling
                // block directly.
                FetchEndPageBookDisposable1.applyMapper(block, p0)
            }
            else -> block.invoke(p0) as EventSource?
        }
    }

    override fun accept(p0: Any?) {
        // Ignores type and discards block's result.
        block.invoke(p0)
    }
}
