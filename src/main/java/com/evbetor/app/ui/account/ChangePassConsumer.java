/*
 * Reacts to ChangePassActivity results by type. Type 0 fills the phone field from a UserInfo. Type
 * 1 runs after a password change: it passes the changed-password hint to y_2.m, starts
 * MainActivity and finishes itself. Any other type shows the value as a message.
 */
package com.evbetor.app.ui.account;

import android.content.Intent;
import android.text.TextUtils;

import androidx.credentials.y_2;

import com.evbetor.app.ui.MainActivity;

import net.lorrefen.sxyd.app.R;

import app.callback.JsonConsumer;
import app.model.UserInfo;

// Consumers for ChangePassActivity events, selected by type.
public final class ChangePassConsumer implements JsonConsumer {
    public final int type;
    public final ChangePassActivity activity;

    public ChangePassConsumer(ChangePassActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object arg) {
        ChangePassActivity acitvity = activity;
        switch (type) {
            case 0:
                UserInfo userInfo = (UserInfo) arg;
                if (userInfo != null) {
                    String phone = userInfo.phone;
                    if (!TextUtils.isEmpty(phone)) {
                        // The full number is kept in userPhone while the field shows only a masked
                        // form; for example, 12345678901 displays as 123****8901. Numbers shorter
                        // than seven characters make substring(7) throw.
                        acitvity.userPhone = phone;
                        acitvity.phoneInput.setText(
                                TextUtils.concat(phone.substring(0, 3), "****", phone.substring(7)));
                        acitvity.phoneInput.setEnabled(false);
                        acitvity.passwordInput.requestFocus();
                        return;
                    }
                }
                // A null user or an empty phone leaves the field blank and editable for manual
                // entry.
                acitvity.phoneInput.setText("");
                acitvity.phoneInput.setEnabled(true);
                return;
            case 1:
                y_2.m(acitvity, acitvity.getString(R.string.pwd_changed_hint));
                Intent intent = new Intent(acitvity, MainActivity.class);
                intent.setFlags(268468224);
                acitvity.startActivity(intent);
                acitvity.finish();
                return;
            default:
                acitvity.showMessage((String) arg);
        }
    }
}
