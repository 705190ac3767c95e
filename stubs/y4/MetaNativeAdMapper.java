/*
 * Host stand-in for the Meta Audience Network mediation adapter's native ad mapper
 * (com.google.ads.mediation:facebook, not served here): a mediated Meta native ad with the callback
 * it reports video events to. No mediated ad loads here, so none is ever made.
 */
package y4;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

public class MetaNativeAdMapper {
    public MediationNativeAdCallback nativeAdCallback;
}
