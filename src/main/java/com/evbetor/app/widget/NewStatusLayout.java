package com.evbetor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import net.lorrefen.sxyd.app.R;

/**
 * A StatusLayout driven by {@link State} (DefaultStateHelper fills and switches it). Layouts
 * that name no state views through the StatusLayout attributes get the default ones, which hold
 * the ids DefaultStateHelper looks up.
 */
public class NewStatusLayout extends StatusLayout {

    /** In StatusLayout's status order: loading 0, empty 1, error 2, content 3. */
    public enum State {
        LOADING, EMPTY, ERROR, CONTENT
    }

    public NewStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (loadingView == null) {
            loadingView = inflater.inflate(R.layout.status_state_loading, this, false);
        }
        if (emptyView == null) {
            emptyView = inflater.inflate(R.layout.status_state_empty, this, false);
        }
        if (errorView == null) {
            errorView = inflater.inflate(R.layout.status_state_error, this, false);
        }
    }

    /** Shows the view of {@code state}; unless forced, showing the current state again does nothing. */
    public void showState(State state, boolean force) {
        updateStatus(state.ordinal(), force);
    }

    /** The view with {@code id} inside the view of {@code state}, or null. */
    public View getStateView(State state, int id) {
        View view;
        switch (state) {
            case LOADING:
                view = loadingView;
                break;
            case EMPTY:
                view = emptyView;
                break;
            case ERROR:
                view = errorView;
                break;
            default:
                view = contentView;
                break;
        }
        return view == null ? null : view.findViewById(id);
    }
}
