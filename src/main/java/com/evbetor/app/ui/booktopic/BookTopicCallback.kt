/*
 * Adapts one (Any?) -> Any? function to both ValueMapper and JsonConsumer: apply returns the
 * function's result, and accept calls it and drops the result, whatever kind holds.
 */
package com.evbetor.app.ui.booktopic

import app.callback.JsonConsumer
import app.callback.ValueMapper

class BookTopicCallback(
    val kind: Int,
    val function: (Any?) -> Any?,
) : ValueMapper, JsonConsumer {
    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                function(value)
            }

            else -> {
                function(value)
            }
        }
    }

    override fun apply(t: Any?): Any? {
        when (kind) {
            0 -> {
                return function(t)
            }

            else -> {
                return function(t)
            }
        }
    }
}
