/*
 * Declares six ad event callbacks, receiving a slot index, a LinkedHashMap, name strings, Kotlin
 * Pairs or error text.
 */
package com.evbetor.app.ads;

import java.util.LinkedHashMap;

import kotlin.Pair;

public interface AdCallback {
    void onSlotLoaded(int slot);

    void onParamsReady(LinkedHashMap map);

    void onAdClosed(String adName);

    void onRewardReceived(Pair adNames);

    void onAdError(String error);

    void onPairUpdated(Pair updatedPair);
}
