package com.evbetor.app.ui.setting;

/**
 * Second step of the settings screen's click wiring: the confirmed "clear book cache" row deletes
 * the cached books and chapters under filesDir and resets the shown size.
 */
public final class SettingActivity$ensureSubscribe$2 {
    private SettingActivity$ensureSubscribe$2() {
    }

    public static void a(SettingActivity activity) {
        activity.confirmClearBookCache();
    }
}
