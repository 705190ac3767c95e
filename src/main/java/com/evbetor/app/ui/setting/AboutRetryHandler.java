/*
 * Three callbacks for the logo tap chain in AboutActivity, each reading or writing its
 * hasPendingRetry flag. The one-argument apply returns the flag, the two-argument apply updates
 * the tap count, and accept sets the flag.
 */
package com.evbetor.app.ui.setting;

import kotlin.Unit;

import callback.BiValueMapper;
import app.callback.JsonConsumer;
import app.callback.ValueMapper;

public final class AboutRetryHandler implements ValueMapper, BiValueMapper, JsonConsumer {
    public final AboutActivity activity;

    public AboutRetryHandler(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void accept(Object e) {
        Integer num = (Integer) e;
        this.activity.hasPendingRetry = true;
    }

    @Override
    public Object apply(Object t) {
        Unit unit = (Unit) t;
        return this.activity.hasPendingRetry;
    }

    @Override
    public Object apply(Object t1, Object t2) {
        Integer num = (Integer) t1;
        Boolean bool = (Boolean) t2;
        int defaultValue = AboutActivity.DEFAULT_VALUE;
        AboutActivity aboutActivity = this.activity;
        aboutActivity.getClass();
        if (bool.booleanValue()) {
            aboutActivity.hasPendingRetry = false;
            return 1;
        }
        return Integer.valueOf(num.intValue() + 1);
    }
}
