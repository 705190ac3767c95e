/*
 * Dialog that shows the dialog_payment_loading_bottom layout anchored to the bottom of the screen
 * over a transparent window background.
 */
package com.evbetor.app.ui.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import net.lorrefen.sxyd.app.R;

public final class PaymentLoadingDialog extends Dialog {
    public PaymentLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_payment_loading_bottom);
        Window window = getWindow();
        // getWindow can return null, so each window call is guarded; 80 is the value of
        // Gravity.BOTTOM.
        if (window != null) {
            window.setGravity(80);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        // Runs on each start rather than only at creation, so the transparent background is set
        // every time the dialog is shown.
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }
}
