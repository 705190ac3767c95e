/*
 * Shows a GenreFragment in a screen built from the ts_genre_act layout, and offers a lazily built
 * per-id cache of views for findCachedView lookups.
 */
package com.dalnetec.ts.app.ui.genre;

import android.os.Bundle;
import android.view.View;

import com.evbetor.app.BaseActivity;

import java.util.HashMap;

import net.lorrefen.sxyd.app.R;

public final class GenreActivity extends BaseActivity {
    /**
     * The byte argument is never read; DEFAULT_MARKER is built through it because that is the
     * public route to the private constructor.
     */
    public static final GenreActivityMarker DEFAULT_MARKER = new GenreActivityMarker((byte) 0);
    private HashMap viewCache;

    @Override
    public final View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A miss runs findViewById and stores whatever it returns, and a stored null reads back as
        // a miss, so an absent id is searched again on each call.
        View hashMap = (View) this.viewCache.get(i);
        if (hashMap == null) {
            hashMap = findViewById(i);
            this.viewCache.put(i, hashMap);
        }
        return hashMap;
    }

    @Override
    public final void onCreate(Bundle getdata) {
        super.onCreate(getdata);
        setContentView(R.layout.ts_genre_act);
        getSupportFragmentManager().a().b(android.R.id.content, GenreFragment.newInstance()).c();
    }

    public static final class GenreActivityMarker {
        private GenreActivityMarker() {
        }

        public GenreActivityMarker(byte b) {
            this();
        }
    }
}
