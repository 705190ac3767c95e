/*
 * Host stand-in for the LINE SDK's sign-in screen (not served here): it signs no one in and ends at
 * once with RESULT_CANCELED, so the caller's sign-in ends cancelled. The app's manifest declares it.
 */
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.os.Bundle;

public class LineAuthenticationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
