/*
 * Activity that sets the activity_premium layout and then passes a new ShelfUserFragment with
 * android.R.id.content to the transaction; it also keeps a lazily created id-to-View map for
 * repeated lookups.
 */
package com.evbetor.app.ui.bookshelf.myshelf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evbetor.app.BaseActivity;

import java.util.HashMap;

import net.lorrefen.sxyd.app.R;

public final class ShelfUserActivity extends BaseActivity {
    /**
     * Created on the first lookup; keys are boxed view ids.
     */
    private HashMap _$_findViewCache;
    public static final Companion Companion = new Companion((byte) 0);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_premium);
        FragmentTransaction transaction = getSupportFragmentManager().a();
        ShelfUserFragment.Companion companion = ShelfUserFragment.Companion;
        transaction.b(android.R.id.content, (Fragment) new ShelfUserFragment()).c();
    }

    // Looks up views by id once and caches them.
    @Override
    public final View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // A null result is stored too, but get then returns null, so the next call for that id
        // runs findViewById again.
        view = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), view);
        return view;
    }

    /**
     * Holds no state; the public byte constructor only delegates to the private one and ignores
     * its argument.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
