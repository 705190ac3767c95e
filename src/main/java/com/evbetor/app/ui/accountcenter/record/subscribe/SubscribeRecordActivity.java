/*
 * Hosts the subscription-record screen. Its layout provides a toolbar, which becomes the action
 * bar, and a container that receives SubscribeRecordFragment under its TAG.
 */
package com.evbetor.app.ui.accountcenter.record.subscribe;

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

public class SubscribeRecordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Launches the screen from any Context with a plain explicit Intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SubscribeRecordActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_cost);
        // Binding must follow setContentView so that mToolbar can be found in the inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.a(true);
        actionBar.a(R.string.subscribe_log);

        getSupportFragmentManager().a().b(R.id.container, SubscribeRecordFragment.newInstance(),
                SubscribeRecordFragment.TAG)
                .e();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        case android.R.id.home:
            // The home arrow acts like the back key, and the event is still passed on to the
            // superclass afterwards.
            this.onBackPressed();
            break;
        }

        return super.onOptionsItemSelected(item);
    }
}
