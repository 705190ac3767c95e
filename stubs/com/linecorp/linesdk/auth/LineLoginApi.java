/*
 * Host stand-in for the LINE SDK's sign-in (not served here). There is no LINE app or server here:
 * the sign-in intent opens LineAuthenticationActivity, which ends at once with RESULT_CANCELED, and
 * the result read from what it returns is CANCEL.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

public class LineLoginApi {
    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent(context, LineAuthenticationActivity.class);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        return LineLoginResult.canceled();
    }
}
