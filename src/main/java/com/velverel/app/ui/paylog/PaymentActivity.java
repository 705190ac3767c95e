/*
 * Hosts the purchase log screen. It sets up a toolbar whose navigation goes back and whose
 * get_coin_coupon action opens the payment flow. It then reads the coin_user extra and places a
 * PaymentLogFragment carrying that value into the container. The home menu item also goes back,
 * and every menu selection is reported to the analytics helper.
 */
package com.velverel.app.ui.paylog;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.velverel.app.ui.BaseActivity;

import net.lorrefen.sxyd.app.R;

public class PaymentActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    public Toolbar toolbar;
    public String coinUser;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        toolbar = findViewById(R.id.toolbar);
        // PaymentClickListener action 0 means back, and action 1 starts payment.
        toolbar.setNavigationOnClickListener(new PaymentClickListener(this, 0));
        toolbar.setTitle(R.string.purchase_log);
        TextView textView = (TextView) toolbar.findViewById(R.id.get_coin_coupon);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new PaymentClickListener(this, 1));

        // Null and empty extras both fall back to an empty string, so coinUser is never null when
        // it is put into the arguments.
        if (getIntent().getStringExtra("coin_user") != null && !getIntent().getStringExtra("coin_user").isEmpty()) {
            coinUser = getIntent().getStringExtra("coin_user");
        } else {
            coinUser = "";
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        String user = coinUser;
        Fragment fragment = new PaymentLogFragment();
        Bundle args = new Bundle();
        args.putString("coin_user", user);
        fragment.setArguments(args);
        // replace discards any fragment already in the container, so a re-run onCreate leaves
        // exactly one log fragment there.
        ft.replace(R.id.container, fragment, PaymentLogFragment.class.getSimpleName());
        ft.commit();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // super still runs after the back handling for the home item, and its result is what gets
        // returned.
        boolean ret = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return ret;
    }
}
