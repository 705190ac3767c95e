/*
 * Click handler shared by several screens. The constructor stores a target and an int type, and
 * onClick casts the target to the class that type expects before acting on it. Most types close an
 * activity or go back from it, type 3 confirms a dialog, and types 5 and 6 reset and reload a
 * paged list. Each handled type reports the click to Sensors analytics after its action. A type
 * with no case does nothing and is not tracked.
 */
package com.evbetor.app.ui.bookdetail.index;

import android.view.View;
import android.widget.PopupWindow;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bilibili.boxing_impl.ui.BoxingBottomSheetActivity;
import com.evbetor.app.ui.setting.AboutActivity;
import com.evbetor.app.ui.setting.SubscribeSettingActivity;
import com.evbetor.app.view.manager.BaseActionDialog;
import com.evbetor.app.view.manager.RecommendActionDialog;
import com.qiyukf.unicorn.ui.viewholder.w_2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.velverel.app.ui.accountcenter.record.subscribe.SubscribeRecordActivity;
import com.velverel.app.ui.accountcenter.record.subscribe.SubscribeRecordFragment;
import com.velverel.app.ui.paylog.PaymentLogFragment;

// View.OnClickListener shared by several screens; the action is selected by type.
public final class BookIndexClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public BookIndexClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * A target whose class does not match the type throws ClassCastException.
     */
    @Override
    public final void onClick(View view) {
        Object obj = target;
        switch (type) {
            // finish() closes BookIndexActivity directly; the other activity cases go through
            // onBackPressed, so any back handling those activities override still runs.
            case 0:
                ((BookIndexActivity) obj).finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                ((AboutActivity) obj).onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                ((SubscribeSettingActivity) obj).onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            // The dialog is dismissed before the confirm listener runs. When that listener is
            // null, the click only dismisses the dialog.
            case 3:
                BaseActionDialog dialog = (RecommendActionDialog) obj;
                dialog.dismiss();
                w_2 listener = dialog.confirmListener;
                if (listener != null) {
                    listener.onClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 4:
                ((SubscribeRecordActivity) obj).onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 5:
                SubscribeRecordFragment subscribeRecordFragment = (SubscribeRecordFragment) obj;
                // b() drops the running requests before requestCostBook(0), so paging restarts
                // from the first page.
                subscribeRecordFragment.statusLayout.setStatus(0);
                subscribeRecordFragment.recordViewModel.b();
                subscribeRecordFragment.recordViewModel.requestCostBook(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            // Mirrors case 5 for the payment log: set the status layout to 0, reset the view
            // model, then load page 0.
            case 6:
                PaymentLogFragment paymentLogFragment = (PaymentLogFragment) obj;
                paymentLogFragment.statusLayout.setStatus(0);
                paymentLogFragment.viewModel.reset();
                paymentLogFragment.viewModel.loadPage(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 7:
                ((BoxingActivity) obj).onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 8:
                ((BoxingBottomSheetActivity) obj).onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
