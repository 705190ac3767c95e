/*
 * Wraps one RecommendData as a successful StoreMoreOption case.
 */
package com.velverel.app.ui.bookstore.storemore

import app.model.RecommendData

data class SuccessResult(val item: RecommendData) : StoreMoreOption() {
    override fun toString(): String = "Success(item=$item)"
}
