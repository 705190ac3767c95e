package com.evbetor.app.ui.payment.dialog;

import androidx.work.impl.s_2;

import app.callback.ValueMapper;

import app.resource.ComponentResource;
import app.resource.ErrorState;

/**
 * One class serves three error mappings, picked by kind, which is fixed at construction.
 */
public final class PaymentDialogCompleteOrderMapper implements ValueMapper {
    public final int kind;

    public PaymentDialogCompleteOrderMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object error) {
        int kind = this.kind;
        Throwable it = (Throwable) error;
        switch (kind) {
            case 0:
                return PaymentDialogViewModel$completeOrderAction$disposable$1.mapError(it);
            case 1:
                return PaymentDialogViewModel$completeOrderAction$disposable$1.mapOrderError(it);
            // Any kind other than 0 or 1 lands here and wraps the error code and description with
            // no data.
            default:
                int code = s_2.e(it, "it", it);
                String desc = s_2.t("desc", it);
                return new ComponentResource(new ErrorState(code, desc), null);
        }
    }
}
