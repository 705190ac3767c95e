/*
 * Adapts one untyped lambda to both the mapper and the consumer interface. accept invokes callback
 * with the value whatever kind is. apply sends kinds 0 and 1 to the invokeCallback of the matching
 * request class, and every other kind to s_2.o.
 */
package com.velverel.app.ui.coupon

import androidx.work.impl.s_2
import app.callback.JsonConsumer
import app.callback.ValueMapper

// One Rx callback shared by several call sites; [kind] picks the behaviour.
class CouponCallback(
    val kind: Int,
    val callback: (Any?) -> Any?
) : ValueMapper<Any?, Any?>, JsonConsumer<Any?> {

    override fun accept(p0: Any?) {
        when (kind) {
            2 -> callback.invoke(p0)
            3 -> callback.invoke(p0)
            5 -> callback.invoke(p0)
            else -> callback.invoke(p0)
        }
    }

    override fun apply(p0: Any?): Any? {
        return when (kind) {
            0 -> `CouponViewModel$requestLoseList$1`.invokeCallback(callback, p0)
            1 -> `CouponViewModel$requestValidList$1`.invokeCallback(callback, p0)
            4 -> s_2.o(callback, "\$tmp0", p0, "p0", p0)
            else -> s_2.o(callback, "\$tmp0", p0, "p0", p0)
        }
    }
}
