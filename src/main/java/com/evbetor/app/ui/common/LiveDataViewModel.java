/*
 * Holds two observable slots, a result and a message, inside a ViewModel so their values outlive
 * configuration changes; both are typed as plain Object.
 */
package com.evbetor.app.ui.common;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class LiveDataViewModel extends ViewModel {
    public final MutableLiveData<Object> resultData = new MutableLiveData<>();

    public final MutableLiveData<Object> messageData = new MutableLiveData<>();
}
