/*
 * Host stand-in for the LINE SDK's sign-in (not served here): how a LINE sign-in ended. Here it
 * always ends CANCEL.
 */
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    CANCEL
}
