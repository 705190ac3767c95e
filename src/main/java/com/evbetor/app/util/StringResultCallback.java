/*
 * Single-method callback that receives a string result.
 */
package com.evbetor.app.util;

public interface StringResultCallback {
    void onResult(String str);
}
