/*
 * Empty base type, letting subclasses such as UserDiscountResultState go wherever a
 * UserDiscountState is expected.
 */
package com.evbetor.app.ui.discount.user;

public abstract class UserDiscountState {
}
