/*
 * Builds a lookup table once, at class load, indexed by ResourceState ordinal: SUCCESS gets 1,
 * ERROR 2, LOADING 3, and any other constant 0.
 */
package com.evbetor.app.ui.comment;

import com.evbetor.app.domain.ResourceState;

// Maps ResourceState ordinals to switch case indices.
public abstract class ResourceStateMapping {
    public static final int[] $SwitchMap$com$evbetor$app$domain$ResourceState;

    static {
        int[] ordinals = new int[ResourceState.values().length];
        // Each assignment has its own try block, so a constant missing at run time leaves only its
        // slot at 0 and class initialization still succeeds.
        try {
            ordinals[ResourceState.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ResourceState.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ResourceState.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evbetor$app$domain$ResourceState = ordinals;
    }
}
