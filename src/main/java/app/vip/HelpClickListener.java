/*
 * Handles taps on the VIP help links. Type 0 opens the Unicorn online customer-service screen, and
 * any other type opens a web page through DeepLinkRouter. Every click is then reported to Sensors
 * Data auto-tracking.
 */
package app.vip;

import android.content.Context;
import android.view.View;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import navigation.deeplink.DeepLinkRouter;

import net.lorrefen.sxyd.app.R;

public final class HelpClickListener implements View.OnClickListener {

    /**
     * Selects the action; UserHelpAdapter passes 0 for the help link and 1 for the explanation
     * link.
     */
    public final int type;
    public final Context context;

    public HelpClickListener(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                // The app name fills the first two consult-source fields.
                ConsultSource source = new ConsultSource(context.getString(R.string.app_name),
                  context.getString(R.string.app_name),
                  "test");

                Unicorn.openServiceActivity(
                  context,
                  context.getString(R.string.title_service_online),
                  source
                );
                break;
            }
            default: {
                DeepLinkRouter.INSTANCE.openUriString(
                  context,
                  "https://web.example/agreement/member_help",
                  ""
                );
                break;
            }
        }
        // Runs after either branch, so both actions are tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
