/*
 * Gives PageState values fixed case numbers by ordinal: ERROR 1, COMPLETE 2 and EMPTY 3. Every
 * other state stays 0.
 */
package com.velverel.app.ui.message;

import com.evbetor.app.common.config.PageState;

public abstract class MessagePageStateSwitchMap {
    public static final int[] $SwitchMap$com$evbetor$app$common$config$PageState = new int[PageState.values().length];

    static {
        $SwitchMap$com$evbetor$app$common$config$PageState[PageState.ERROR.ordinal()] = 1;
        $SwitchMap$com$evbetor$app$common$config$PageState[PageState.COMPLETE.ordinal()] = 2;
        $SwitchMap$com$evbetor$app$common$config$PageState[PageState.EMPTY.ordinal()] = 3;
    }
}
