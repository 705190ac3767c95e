/*
 * Shows a loading, error or empty placeholder by switching which of its inflated children are
 * visible. showStatus is the single entry point and skips repeat calls for the status already
 * shown. The goBookCity text view is given its label and click listener from outside, and
 * showStatus never changes it.
 */
package com.evbetor.app.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.lorrefen.sxyd.app.R;

import elritix.io.component.widget.AnimatorImageView;

public class EmptyView extends FrameLayout {

    public final ImageView emptyImage;
    public final AnimatorImageView loadingView;
    public final TextView emptyText;
    public final TextView goBookCity;

    /**
     * Starts as null, so the first showStatus call always applies.
     */
    public Status status;

    public EmptyView(Context context) {
        super(context, null);
        inflate(context, R.layout.widget_layout_empty_view, this);
        emptyImage = findViewById(R.id.empty_view_image);
        loadingView = findViewById(R.id.empty_view_loading);
        emptyText = findViewById(R.id.empty_view_text);
        goBookCity = findViewById(R.id.goBookCity);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The view opens in the loading state; the image id and text are ignored for LOADING.
        showStatus(Status.LOADING , 0, "");
    }

    public final void showStatus(final Status status, final int imageId, final String description) {
        // A repeat call with the same status returns here, so calling showStatus(EMPTY, newImage,
        // newText) while already EMPTY leaves the old image and text in place.
        if (this.status == status) {
            return;
        }
        this.status = status;
        switch (status) {
            case LOADING: {
                emptyImage.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                break;
            }
            // ERROR and EMPTY are handled the same way: the spinner is hidden and the given image
            // and description are shown.
            case ERROR: {
                emptyImage.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                emptyImage.setImageResource(imageId);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(description);
                break;
            }
            case EMPTY: {
                emptyImage.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                emptyImage.setImageResource(imageId);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(description);
                break;
            }
            default: {
                break;
            }
        }
    }

    public ImageView getEmptyImageView() {
        return emptyImage;
    }

    public AnimatorImageView getAnimatorImageView() {
        return loadingView;
    }

    public TextView getEmptyTextView() {
        return emptyText;
    }

    public TextView getGoBookCity() {
        return goBookCity;
    }

    public void setBookCityText(String text){
        goBookCity.setText(text);
    }


    /**
     * The listener is attached to goBookCity, not to the whole view or to the error image.
     */
    public void setErrorListener(final OnClickListener listener) {
        goBookCity.setOnClickListener(listener);
    }

    public enum Status {
        LOADING,
        ERROR,
        EMPTY
    }
}
