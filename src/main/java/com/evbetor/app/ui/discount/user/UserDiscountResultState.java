/*
 * Two shared UserDiscountState instances, Loaded and Empty, with no fields of their own, so only
 * their references distinguish them.
 */
package com.evbetor.app.ui.discount.user;

public final class UserDiscountResultState extends UserDiscountState {
    public static final UserDiscountResultState Loaded = new UserDiscountResultState();
    public static final UserDiscountResultState Empty = new UserDiscountResultState();
}
