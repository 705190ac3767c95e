/*
 * Runnable that hands its SettingActivity to one of two static ensureSubscribe helpers, picking by
 * the id given at construction.
 */
package com.evbetor.app.ui.setting;

public final class SettingEnsureSubscribeTask implements Runnable {
    public final int id;
    public final SettingActivity activity;

    public SettingEnsureSubscribeTask(SettingActivity settingActivity, int id) {
        this.id = id;
        this.activity = settingActivity;
    }

    @Override
    public final void run() {
        SettingActivity settingActivity = this.activity;
        switch (this.id) {
            case 0:
                SettingActivity$ensureSubscribe$1.a(settingActivity);
                return;
            // Every id other than 0 lands here, not just 1.
            default:
                SettingActivity$ensureSubscribe$2.a(settingActivity);
                return;
        }
    }
}
