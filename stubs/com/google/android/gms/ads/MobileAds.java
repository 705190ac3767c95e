/*
 * Host stand-in for play-services-ads' public API (not served here): the ads SDK entry point. There
 * is no ad SDK here, so initialising does nothing and no ad is ever loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
