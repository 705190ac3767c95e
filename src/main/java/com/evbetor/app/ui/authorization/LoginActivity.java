/*
 * Hosts the social sign-in screen. createIntent and start open it with an explicit intent.
 * onCreate installs the toolbar as an action bar with the up arrow enabled and places a
 * SocialSignInFragment in the container. The up arrow leads to back navigation, and each menu
 * selection is reported to Sensors analytics after the superclass handles it.
 */
package com.evbetor.app.ui.authorization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.velverel.app.ui.BaseActivity;

import net.lorrefen.sxyd.app.R;

public class LoginActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_act);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getResources().getConfiguration();
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // Adds the fragment only on a fresh launch; after recreation the fragment manager restores
        // it, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            transaction.add(
                    net.lorrefen.sxyd.app.R.id.container,
                    new SocialSignInFragment(),
                    SocialSignInFragment.class.getName());
        }
        transaction.commit();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        // The home item still reaches super and tracking, and the method returns the superclass
        // result rather than true.
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }
}
