/*
 * About screen that shows a version line, links to the service terms and privacy policy, and
 * counts taps on the logo. Logo taps flow through AboutRetryHandler three times. A map reads
 * hasPendingRetry, a scan turns it into a running tap count, and after five quiet seconds a final
 * step sets hasPendingRetry again, so the next tap restarts the count at 1. The resulting
 * subscription lives in logoClickDisposable until onDestroy disposes it.
 */
package com.evbetor.app.ui.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import com.jakewharton.rxbinding3.view.RxView;

import com.evbetor.app.ui.bookdetail.index.BookIndexClickListener;
import com.evbetor.app.ui.common.RxDispatcher;
import com.evbetor.app.util.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.velverel.app.ui.BaseActivity;

import io.reactivex.internal.functions.Functions;
import kotlin.Unit;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import net.lorrefen.sxyd.app.R;

import elritix.io.component.widget.IconTextView;

public class AboutActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Shared with AboutRetryHandler: set to true after five seconds without taps, read on each
     * tap, and cleared when the count restarts.
     */
    public boolean hasPendingRetry = false;

    public Toolbar toolbar;
    public TextView versionText;
    public View logoView;
    public IconTextView serviceTermsView;
    public IconTextView privacyPolicyView;

    private Disposable logoClickDisposable;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_act);
        toolbar = findViewById(R.id.toolbar);
        versionText = findViewById(R.id.about_version);
        logoView = findViewById(R.id.about_logo);
        serviceTermsView = findViewById(R.id.about_service_terms);
        privacyPolicyView = findViewById(R.id.about_privacy_policy);
        toolbar.setTitle(CommonUtils.convertChinese(getString(R.string.about_setting)));
        toolbar.setNavigationOnClickListener(new BookIndexClickListener(this, 1));
        // Example: version name 1.2 and version code 12 give "Ver 1.2-build(fdaa0911-false)(12)".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Ver ");
        stringBuilder.append(CommonUtils.getVersionName(this));
        stringBuilder.append("-build(");
        stringBuilder.append("fdaa0911");
        stringBuilder.append("-");
        stringBuilder.append(false);
        stringBuilder.append(")");
        stringBuilder.append("(");
        stringBuilder.append(CommonUtils.getVersionCode(this));
        stringBuilder.append(")");
        versionText.setText(stringBuilder);
        Observable<Unit> logoClicks = RxView.clicks(logoView);
        AboutRetryHandler mapper = new AboutRetryHandler(this);
        Observable<Object> mapped = logoClicks.map(mapper::apply);
        // scanWith emits the seed 0 first, then for each tap either 1 when the flag was set or the
        // previous count plus 1; for example, taps one second apart give 1, 2, 3.
        Callable<Object> seedFactory = Functions.justCallable(0);
        AboutRetryHandler reducer = new AboutRetryHandler(this);
        Observable<Object> reduced = mapped.scanWith(
                seedFactory, reducer::apply);
        // Each running count, including the seed, is also passed to RxDispatcher(5) before the
        // debounce.
        RxDispatcher dispatcher = new RxDispatcher(5);
        Action emptyAction = Functions.EMPTY_ACTION;
        // debounce lets a count through only after five seconds pass with no newer count, so a
        // burst of taps yields just its last value.
        Observable<Object> timed = reduced.doOnNext(dispatcher).doOnComplete(emptyAction)
                .debounce(5L, TimeUnit.SECONDS);
        AboutRetryHandler flagSetter = new AboutRetryHandler(this);
        logoClickDisposable = timed.doOnNext(flagSetter::accept).doOnComplete(emptyAction).subscribe();
        serviceTermsView.setText(CommonUtils.convertChinese(getString(R.string.about_service_terms)));
        privacyPolicyView.setText(CommonUtils.convertChinese(getString(R.string.about_privacy_policy)));
        serviceTermsView.setOnClickListener(new AboutLinkClickListener(this, 0));
        privacyPolicyView.setOnClickListener(new AboutLinkClickListener(this, 1));
    }

    @Override
    protected void onDestroy() {
        // The field stays null if onCreate did not reach the subscribe call.
        if (logoClickDisposable != null) {
            logoClickDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // When the item id matches, back navigation runs first; the superclass result is still
        // returned and the tap tracked either way.
        if (item.getItemId() == 16908332) {
            onBackPressed();
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return onOptionsItemSelected;
    }
}
