package com.evbetor.app.ui.authorization;

import group.deny.snsauth.AuthType;

// Ordinal lookup table for switches over AuthType.
public abstract class LoginAuthTypeMap {
    /**
     * Indexed by AuthType ordinal; 1 to 3 are switch case labels, and unmapped constants stay 0,
     * which hits the default branch.
     */
    public static final int[] $SwitchMap$group$deny$snsauth$AuthType;

    static {
        int[] map = new int[AuthType.values().length];
        // A missing constant at run time leaves its slot 0 instead of failing class
        // initialisation.
        try {
            map[AuthType.AUTH_TYPE_GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AuthType.AUTH_TYPE_FACEBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AuthType.AUTH_TYPE_LINE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$group$deny$snsauth$AuthType = map;
    }
}
