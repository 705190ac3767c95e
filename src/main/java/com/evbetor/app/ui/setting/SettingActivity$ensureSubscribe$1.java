package com.evbetor.app.ui.setting;

/**
 * First step of the settings screen's click wiring: the confirmed "clear image cache" row clears
 * Glide's disk cache off the main thread and resets the shown size.
 */
public final class SettingActivity$ensureSubscribe$1 {
    private SettingActivity$ensureSubscribe$1() {
    }

    public static void a(SettingActivity activity) {
        activity.confirmClearImageCache();
    }
}
