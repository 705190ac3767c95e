package com.evbetor.app.ui.common;

import androidx.lifecycle.p1_2;
import androidx.lifecycle.s0_2;

public final class LiveDataViewModel extends p1_2 {
    /**
     * Each view model instance creates both holders once, and they are never reassigned.
     */
    public final s0_2 resultData = new s0_2();

    public final s0_2 messageData = new s0_2();
}
