/*
 * Switches a FrameLayout between loading, empty, error and content states. The constructor
 * inflates the three state layouts from attributes and reads the starting status, and
 * onFinishInflate then takes the first XML child as the content and forces that status on. Each
 * later change passes through updateStatus, which attaches at most one state view above the
 * content.
 */
package com.evbetor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbetor.app.util.CommonUtils;

import net.lorrefen.sxyd.app.R;

public class StatusLayout extends FrameLayout {

    public View loadingView;
    public View errorView;
    public View emptyView;
    public View contentView;
    public int status;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StatusLayout);
        // layout resources for the loading, error and empty states
        int loadingId = ta.getResourceId(4, 0);
        int errorId = ta.getResourceId(3, 0);
        int emptyId = ta.getResourceId(2, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (loadingId != 0) {
            // Inflated without a parent; a zero resource id leaves the view null.
            loadingView = inflater.inflate(loadingId, null);
        }
        if (errorId != 0) {
            errorView = inflater.inflate(errorId, null);
        }
        if (emptyId != 0) {
            emptyView = inflater.inflate(emptyId, null);
        }
        // initial status, loading by default
        status = ta.getInt(1, 0);
        ta.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 must be the content view declared in XML; state views are added after it, at
        // index 1.
        contentView = getChildAt(0);
        // force applies the attribute status even though this.status already holds the same value.
        updateStatus(status, true);
    }

    public void setStatus(int status) {
        updateStatus(status, false);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public void updateStatus(int status, boolean force) {
        // Repeating the current status does nothing unless forced, e.g. setStatus(2) while already
        // in error. Values outside 0 to 3 are stored but change no view.
        if (force || status != this.status) {
            this.status = status;
            switch (status) {
                case 0: // loading
                    showChildView(loadingView);
                    break;
                case 1: // empty
                    showChildView(emptyView);
                    break;
                case 2: // error
                    showChildView(errorView);
                    break;
                case 3: // content
                    showChildView(contentView);
                    break;
            }
        }
    }

    public void showChildView(View view) {
        View child = getChildAt(1);
        if (child != null) {
            removeView(child);
        }
        if (view == contentView) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the content's measured space while the state view covers it.
            contentView.setVisibility(View.INVISIBLE);
            addView(view);
        }
    }

    public void setEmptyMessage(String msg) {
        // findViewById searches only attached children, so the text is found only while its view
        // is in the layout, e.g. while the empty state is shown.
        TextView emptyDesc = findViewById(R.id.state_empty_desc);
        if (emptyDesc != null) {
            emptyDesc.setText(msg);
        }
    }

    public void setErrorListener(View.OnClickListener listener) {
        if (errorView != null) {
            // Searches errorView itself, so the listener can be set in any state; the error layout
            // must contain goBookCity.
            errorView.findViewById(R.id.goBookCity).setOnClickListener(listener);
        }
    }

    public void setLoadingBackground(Drawable background) {
        ImageView loadingBg = findViewById(R.id.reader_loading_background);
        if (loadingBg != null) {
            loadingBg.setImageDrawable(background);
        }
    }

    public void setLoadingBackground(int resId) {
        ImageView loadingBg = findViewById(R.id.reader_loading_background);
        if (loadingBg != null) {
            loadingBg.setImageResource(resId);
        }
    }

    public void setLoadingHint(CharSequence hint) {
        TextView hintTv = findViewById(R.id.reader_loading_hint);
        if (hintTv != null) {
            hintTv.setText(CommonUtils.convertChinese(hint.toString()));
        }
    }
}
