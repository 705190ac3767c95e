/*
 * Callback that takes one value and may throw JSONException while handling it.
 */
package app.callback;

import org.json.JSONException;

public interface JsonConsumer {
    void accept(Object value) throws JSONException;
}
