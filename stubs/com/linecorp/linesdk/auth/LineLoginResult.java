/*
 * Host stand-in for the LINE SDK's sign-in (not served here): the outcome of a LINE sign-in, which
 * here is always cancelled.
 */
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;

public class LineLoginResult {
    private final LineApiResponseCode responseCode;

    private LineLoginResult(LineApiResponseCode responseCode) {
        this.responseCode = responseCode;
    }

    static LineLoginResult canceled() {
        return new LineLoginResult(LineApiResponseCode.CANCEL);
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }
}
