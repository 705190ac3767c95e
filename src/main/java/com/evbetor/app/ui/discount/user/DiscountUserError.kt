/*
 * Error state of UserDiscountState holding a code and message, printed as Error(code=...,
 * message=...).
 */
package com.evbetor.app.ui.discount.user

data class DiscountUserError(val code: Int, val message: String) : UserDiscountState() {

    override fun toString(): String = "Error(code=$code, message=$message)"
}
