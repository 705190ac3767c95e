/*
 * Adapts one Kotlin lambda to RxJava's Consumer, Predicate and Function interfaces. Every branch
 * calls the lambda in the same way, whatever the kind is.
 */
package com.evbetor.app.ui.bookdetail

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function

class RxLambdaWrapper(val kind: Int, val function: (Any) -> Any) : Consumer<Any>, Predicate<Any>, Function<Any, Any> {

  override fun accept(t: Any) {
    when (kind) {
      0 -> function(t)
      2 -> function(t)
      3 -> function(t)
      4 -> function(t)
      else -> function(t)
    }
  }

  override fun test(t: Any): Boolean {
    return when (kind) {
      // The result is cast to Boolean, so a non-Boolean result throws a ClassCastException.
      1 -> function(t) as Boolean
      else -> function(t) as Boolean
    }
  }

  override fun apply(t: Any): Any {
    return when (kind) {
      14 -> function(t)
      else -> function(t)
    }
  }

}
