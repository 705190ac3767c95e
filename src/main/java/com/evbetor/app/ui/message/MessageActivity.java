/*
 * Hosts the message screen: onCreate sets the layout and then places a new MessageFragment into
 * the window's content container with a fragment transaction.
 */
package com.evbetor.app.ui.message;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evbetor.app.BaseActivity;

import java.util.HashMap;

import net.lorrefen.sxyd.app.R;

public final class MessageActivity extends BaseActivity
{
    public static final Companion companion = new Companion((byte) 0);
    private HashMap viewCache;

    /**
     * Looks views up lazily and keeps them in a map keyed by id. A null result is stored as well,
     * but it is read back as a miss, so an id that is absent is searched again on each call.
     */
    @Override
    public final View findViewCached(int i)
    {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().a();
        MessageFragment.Companion fragmentCompanion = MessageFragment.companion;
        fragmentTransaction.b(android.R.id.content, new MessageFragment()).c();
    }

    /**
     * Holds no state. Its public byte constructor only delegates to the private one, and the value
     * passed is ignored.
     */
    public static final class Companion
    {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
