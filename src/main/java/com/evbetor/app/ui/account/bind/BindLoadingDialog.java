/*
 * Loading dialog whose text, spinner visibility and optional delayed task are set through public
 * fields before show(). show() applies the fields only after super.show(), because Dialog runs
 * onCreate during its first show, and the views found there are null before that.
 */
package com.evbetor.app.ui.account.bind;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.lorrefen.sxyd.app.R;

import tasks.IndexedRunnable;

public final class BindLoadingDialog extends Dialog {
    public String message;
    public TextView messageView;
    public ProgressBar progressBar;
    /**
     * Unboxed in show(), so it must be set before show() is called, or a NullPointerException
     * follows.
     */
    public Boolean showProgress;
    public long delayMillis;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_loading);

        messageView = findViewById(R.id.bind_dialog_loading_text);
        progressBar = findViewById(R.id.bind_dialog_loading_progress);

        // A default ColorDrawable is transparent, so only the layout's own background is visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public final void show() {
        super.show();
        if (message != null) {
            TextView textView = messageView;
            String str = message;
            textView.setText(str);
        } else {
            TextView textView = messageView;
            textView.setText(R.string.loading_message);
        }
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // A zero or negative delay posts nothing.
        if (delayMillis > 0) {
            messageView.postDelayed(new IndexedRunnable(this, 14), delayMillis);
        }
    }

    public BindLoadingDialog(Context context) {
        super(context);
    }
}
