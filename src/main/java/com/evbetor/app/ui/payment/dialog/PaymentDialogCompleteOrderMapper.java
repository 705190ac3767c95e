/*
 * Converts an error Throwable into a result object through one of three paths, chosen by the kind
 * given to the constructor.
 */
package com.evbetor.app.ui.payment.dialog;

import com.elritix.data.transform.ExceptionTransform;
import com.elritix.domain.exception.ResolvedErrorException;

import app.callback.ValueMapper;

import app.resource.ComponentResource;
import app.resource.ErrorState;

public final class PaymentDialogCompleteOrderMapper implements ValueMapper {
    public final int kind;

    public PaymentDialogCompleteOrderMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object error) {
        int kind = this.kind;
        Throwable it = (Throwable) error;
        // 0 goes to mapError and 1 to mapOrderError; any other kind, such as 5, falls through to
        // the default.
        switch (kind) {
            case 0:
                return PaymentDialogViewModel$completeOrderAction$disposable$1.mapError(it);
            case 1:
                return PaymentDialogViewModel$completeOrderAction$disposable$1.mapOrderError(it);
            default:
                // Builds the result locally: the resolved error's code and description become an
                // ErrorState wrapped in a new ComponentResource.
                ResolvedErrorException resolved = ExceptionTransform.INSTANCE.resolveError(it);
                int code = resolved.getCode();
                String desc = resolved.getDesc();
                return new ComponentResource(new ErrorState(code, desc), null);
        }
    }
}
