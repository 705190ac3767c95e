/*
 * Book row view holder whose only constructor hands RecyclerView.ViewHolder a null item view.
 */
package com.evbetor.app.ui.discount;

import androidx.recyclerview.widget.RecyclerView;

public class BookHolder extends RecyclerView.ViewHolder {
    protected BookHolder() {
        super(null);
    }
}
