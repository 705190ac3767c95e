/*
 * Host stand-in for play-services-ads' public API (not served here): an ad request; it carries no
 * targeting here.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
