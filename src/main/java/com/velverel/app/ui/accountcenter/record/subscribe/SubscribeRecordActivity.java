/*
 * Hosts the subscription-record list: it sets the payment-cost layout, titles the toolbar and
 * gives it a navigation listener, then places a new SubscribeRecordFragment in the container. The
 * toolbar's home item goes back, and the menu call is still passed on to super and to tracking.
 */
package com.velverel.app.ui.accountcenter.record.subscribe;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evbetor.app.ui.bookdetail.index.BookIndexClickListener;
import com.evbetor.app.util.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.velverel.app.ui.BaseActivity;

import net.lorrefen.sxyd.app.R;

public class SubscribeRecordActivity extends BaseActivity {

    public static final int FIRST_PAGE = 0;

    public Toolbar toolbar;

    private void setToolbar() {
        toolbar.setNavigationOnClickListener(new BookIndexClickListener(this, 4));
        toolbar.setTitle(CommonUtils.convertChinese(getString(R.string.subscribe_log)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_cost);
        // setToolbar dereferences this field, so the view must be found before setToolbar is
        // called.
        toolbar = this.findViewById(R.id.toolbar);
        setToolbar();

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        SubscribeRecordFragment subscribeRecordFragment = new SubscribeRecordFragment();
        // replace removes any fragment already in the container, and the tag lets this fragment be
        // looked up by that string later.
        transaction.replace(net.lorrefen.sxyd.app.R.id.container, subscribeRecordFragment, "com.velverel.app.ui.accountcenter.record.subscribe.k");
        // the transaction stays off the back stack and is executed immediately
        transaction.commitNow();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The home item is not consumed early: super still runs, the tracking call is still made,
        // and the value returned is super's.
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return onOptionsItemSelected;
    }
}
