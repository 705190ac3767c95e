/*
 * Binding for BookHolder. Its constructor looks up the cover view by ID in the given item view and
 * requires it to be an ImageView. Unbind does nothing.
 */
package com.evbetor.app.ui.discount;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookHolder_ViewBinding implements Unbinder {
    public BookHolder_ViewBinding(BookHolder bookHolder, View view) {
        ImageView cover = Utils.castView(Utils.findRequiredView(view, 2131298182, "field 'cover'"), 2131298182, "field 'cover'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
