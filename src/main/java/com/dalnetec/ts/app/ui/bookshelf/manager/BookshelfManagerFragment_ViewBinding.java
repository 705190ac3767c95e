/*
 * Binds and releases the four annotated view fields of BookshelfManagerFragment: the constructor
 * looks each one up by id in the given root view, and unbind sets them back to null.
 */
package com.dalnetec.ts.app.ui.bookshelf.manager;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lorrefen.sxyd.app.R;

public class BookshelfManagerFragment_ViewBinding implements Unbinder {
    private BookshelfManagerFragment target;

    public BookshelfManagerFragment_ViewBinding(
            BookshelfManagerFragment target,
            View source
    ) {
        this.target = target;

        // These lookups throw IllegalStateException naming the field when the id is missing or,
        // for the typed variants, the view has another class.
        target.mRecyclerView = Utils.findRequiredViewAsType(
                source,
                R.id.bookshelf_manager_list,
                "field 'mRecyclerView'",
                RecyclerView.class
        );
        target.mDelete = Utils.findRequiredView(source, R.id.bookshelf_manager_delete, "field 'mDelete'");
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mDeleteHint = Utils.findRequiredViewAsType(
                source,
                R.id.bookshelf_manager_selected_count_hint,
                "field 'mDeleteHint'",
                TextView.class
        );
    }

    public void unbind() {
        BookshelfManagerFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
            target.mDelete = null;
            target.mToolbar = null;
            target.mDeleteHint = null;
        }
    }
}
