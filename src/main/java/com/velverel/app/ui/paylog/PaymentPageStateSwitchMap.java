/*
 * Gives PaymentListConsumer fixed case numbers by PageState ordinal: LOADING 1, COMPLETE 2, EMPTY
 * 3 and ERROR 4. Any other state stays 0 and matches none of its branches.
 */
package com.velverel.app.ui.paylog;

import com.evbetor.app.common.config.PageState;

public abstract class PaymentPageStateSwitchMap {
    public static final int[] $SwitchMap$com$evbetor$app$common$config$PageState = new int[PageState.values().length];

    static {
        $SwitchMap$com$evbetor$app$common$config$PageState[PageState.LOADING.ordinal()] = 1;
        $SwitchMap$com$evbetor$app$common$config$PageState[PageState.COMPLETE.ordinal()] = 2;
        $SwitchMap$com$evbetor$app$common$config$PageState[PageState.EMPTY.ordinal()] = 3;
        $SwitchMap$com$evbetor$app$common$config$PageState[PageState.ERROR.ordinal()] = 4;
    }
}
