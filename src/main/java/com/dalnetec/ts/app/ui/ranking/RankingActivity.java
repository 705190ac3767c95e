/*
 * Shows a RankingFragment in a screen built from the ts_ranking_act layout, in the same shape as
 * the genre screen, with a lazily built per-id view cache.
 */
package com.dalnetec.ts.app.ui.ranking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evbetor.app.BaseActivity;

import java.util.HashMap;

import net.lorrefen.sxyd.app.R;

public final class RankingActivity extends BaseActivity {
    public static final RankingActivityMarker DEFAULT_MARKER = new RankingActivityMarker((byte) 0);
    private HashMap viewCache;

    @Override
    public final View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View hashMap = (View) this.viewCache.get(i);
        // Only a null result triggers findViewById, so the first non-null view found for an id is
        // reused on every later call; the map itself is created on first use.
        if (hashMap == null) {
            hashMap = findViewById(i);
            this.viewCache.put(i, hashMap);
        }
        return hashMap;
    }

    @Override
    public final void onCreate(Bundle getdata) {
        super.onCreate(getdata);
        setContentView(R.layout.ts_ranking_act);
        FragmentTransaction transaction = getSupportFragmentManager().a();
        RankingFragment.Companion companion = RankingFragment.Companion;
        transaction.b(android.R.id.content, (Fragment) new RankingFragment()).c();
    }

    public static final class RankingActivityMarker {
        private RankingActivityMarker() {
        }

        /**
         * The byte is ignored; it exists so DEFAULT_MARKER can reach the private constructor.
         */
        public RankingActivityMarker(byte b) {
            this();
        }
    }
}
