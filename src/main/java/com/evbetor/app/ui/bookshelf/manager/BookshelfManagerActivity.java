/*
 * Screen whose whole content is BookshelfManagerFragment; start() opens it from a caller's
 * Context, and the toolbar home item acts as back.
 */
package com.evbetor.app.ui.bookshelf.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.evbetor.app.BaseActivity;

public class BookshelfManagerActivity extends BaseActivity {

    /**
     * Builds an explicit Intent for this class with no extras, so the fragment gets no arguments
     * from here.
     */
    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, BookshelfManagerActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every onCreate creates a new fragment via newInstance() and passes it with
        // android.R.id.content and the fragment's simple class name as tag.
        getSupportFragmentManager().a()
                .b(android.R.id.content, BookshelfManagerFragment.newInstance(),
                        BookshelfManagerFragment.class.getSimpleName())
                .c();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, not just home, so selections are reported as handled.
        return true;
    }
}
