/*
 * Shows the purchase log screen. start launches the activity from any Context, and onCreate sets
 * the layout, binds the toolbar and makes it the action bar, then places a PaymentLogFragment into
 * the container.
 */
package com.evbetor.app.ui.payment.log;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbetor.app.BaseActivity;

import net.lorrefen.sxyd.app.R;

public class PaymentActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static void start(Context context) {
        Intent starter = new Intent(context, PaymentActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Binding has to follow setContentView, because the toolbar is looked up in the content
        // view that call installs.
        ButterKnife.bind(this);
        // The toolbar must be set as the support action bar first, or getSupportActionBar below
        // would have nothing to return.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.a(true);
        actionBar.a();
        actionBar.a(R.string.purchase_log);

        getSupportFragmentManager()
                .a()
                .b(R.id.container, PaymentLogFragment.newInstance(), PaymentLogFragment.class.getSimpleName())
                .c();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item triggers back navigation, and the item is then still passed to the
        // superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
