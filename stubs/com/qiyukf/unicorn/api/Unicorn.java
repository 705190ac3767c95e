/*
 * Host stand-in for the qiyukf Unicorn customer-service SDK (not served here). There is no
 * customer-service host here: opening the service screen opens nothing, and handing over or
 * clearing the signed-in user's details has nothing to go to.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private Unicorn() {
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    public static void setUserInfo(YSFUserInfo userInfo) {
    }

    public static void logout() {
    }
}
