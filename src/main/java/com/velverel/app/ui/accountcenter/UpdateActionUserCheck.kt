/*
 * Predicate that ignores its Int and passes only while ServiceLocator reports a positive user id.
 */
package com.velverel.app.ui.accountcenter

import app.data.util.ServiceLocator

internal object UpdateActionUserCheck : Function1<Int, Boolean> {
  override fun invoke(it: Int): Boolean {
    return ServiceLocator.getUserId() > 0
  }
}
