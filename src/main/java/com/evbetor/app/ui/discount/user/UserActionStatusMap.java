/*
 * Fills, at class load, an int table indexed by ActionStatus ordinal that labels SUCCESS through
 * UNKNOWN_ERROR 1 to 5 for use by switch statements.
 */
package com.evbetor.app.ui.discount.user;

import group.deny.platform_api.payment.model.ActionStatus;

/** Switch table mapping {@link ActionStatus} constants to case labels; missing constants are skipped. */
public abstract class UserActionStatusMap {
    public static final int[] $SwitchMap$group$deny$platform_api$payment$model$ActionStatus;

    static {
        // One slot per ordinal from values().length; any status left unset reads 0 and so matches
        // none of the labels 1 to 5.
        int[] table = new int[ActionStatus.values().length];
        try {
            // Separate try blocks: a missing SUCCESS would still leave USER_CANCEL at 2 and the
            // rest filled.
            table[ActionStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[ActionStatus.USER_CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[ActionStatus.NOT_LOGIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[ActionStatus.PRODUCT_OWNED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[ActionStatus.UNKNOWN_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$group$deny$platform_api$payment$model$ActionStatus = table;
    }
}
