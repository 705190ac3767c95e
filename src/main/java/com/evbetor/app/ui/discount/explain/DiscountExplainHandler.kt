/*
 * Serves one target in three callback roles. As a Consumer or Function it casts target to a
 * one-argument function and calls it. As a scroll listener it treats target as the
 * DiscountExplainFragment.
 */
package com.evbetor.app.ui.discount.explain

import androidx.core.widget.NestedScrollView
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class DiscountExplainHandler(val target: Any, val kind: Int) :
        Consumer<Any>, Function<Any, Any>, NestedScrollView.OnScrollChangeListener {
    override fun accept(t: Any) {
        when (kind) {
            // Each kind, and any other value, calls target with t the same way and drops the
            // result.
            1 -> (target as (Any) -> Any?).invoke(t)
            2 -> (target as (Any) -> Any?).invoke(t)
            3 -> (target as (Any) -> Any?).invoke(t)
            4 -> (target as (Any) -> Any?).invoke(t)
            5 -> (target as (Any) -> Any?).invoke(t)
            6 -> (target as (Any) -> Any?).invoke(t)
            else -> (target as (Any) -> Any?).invoke(t)
        }
    }

    override fun apply(t: Any): Any {
        return when (kind) {
            // Kind 0 must return an ExplainState and any other kind a Single; any other result
            // throws ClassCastException.
            0 -> {
                (target as (Any) -> Any?).invoke(t) as ExplainState
            }
            else -> {
                (target as (Any) -> Any?).invoke(t) as Single<*>
            }
        }
    }

    // Header turns opaque once the content scrolls past its height
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        (target as DiscountExplainFragment).apply {
            // E.g. with a header 200 pixels tall, scrollY 200 keeps it transparent and 201 turns
            // it white.
            if (scrollY <= clayout.height) {
                clayout.setBackgroundResource(android.R.color.transparent)
            } else {
                clayout.setBackgroundResource(android.R.color.white)
            }
        }

    }
}
