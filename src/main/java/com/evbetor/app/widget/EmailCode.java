/*
 * Builds a six-box code entry from a single EditText. Each text change splits the whole text into
 * one-character strings in codes. updateCodeViews then shows the first six characters in the six
 * TextViews, colours the divider under each filled box, and, once setOnInputListener has been
 * called, enables or disables the login action of the EmailLoginFragment reached through that
 * listener. Delete key presses are intercepted so that codes and the EditText shrink together.
 */
package com.evbetor.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evbetor.app.ui.authorization.email.EmailLoginFragment;
import com.evbetor.app.ui.authorization.email.MultiTypeHandler;

import java.util.ArrayList;
import java.util.Iterator;

import net.lorrefen.sxyd.app.R;

public class EmailCode extends RelativeLayout {

    public final TextView tvCode1;
    public final TextView tvCode2;
    public final TextView tvCode3;
    public final TextView tvCode4;
    public final TextView tvCode5;
    public final TextView tvCode6;
    public final EditText codeInput;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final View divider5;
    public final View divider6;

    /**
     * Holds one character per entry in typed order; it is always rebuilt from the EditText text,
     * so its size equals the text length.
     */
    public final ArrayList codes = new ArrayList<String>();

    public final Context context;

    public final InputMethodManager inputMethodManager;

    public EmailCodeInputListener inputListener;

    public EmailCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.emali_code, this);
        tvCode1 = contentView.findViewById(R.id.tv_code1);
        tvCode2 = contentView.findViewById(R.id.tv_code2);
        tvCode3 = contentView.findViewById(R.id.tv_code3);
        tvCode4 = contentView.findViewById(R.id.tv_code4);
        tvCode5 = contentView.findViewById(R.id.tv_code5);
        tvCode6 = contentView.findViewById(R.id.tv_code6);
        codeInput = contentView.findViewById(R.id.et_code);
        divider1 = contentView.findViewById(R.id.v1);
        divider2 = contentView.findViewById(R.id.v2);
        divider3 = contentView.findViewById(R.id.v3);
        divider4 = contentView.findViewById(R.id.v4);
        divider5 = contentView.findViewById(R.id.v5);
        divider6 = contentView.findViewById(R.id.v6);

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                // Empty text clears codes, so the boxes and the action state reset too.
                if (s.toString().isEmpty()) {
                    codes.clear();
                    updateCodeViews();
                    return;
                }
                // The list is rebuilt from the full text rather than patched. For example, pasting
                // "123456" gives six entries in a single pass.
                codes.clear();
                for (int i = 0; i < s.toString().length(); i++) {
                    codes.add(s.toString().substring(i, i + 1));
                }
                updateCodeViews();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeInput.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        // Returning true on the down event consumes delete. Both codes and the
                        // EditText's own text lose their last character.
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            // Only the down event is handled, and it returns true even when codes
                            // is empty, so every delete press is consumed. The up event falls
                            // through to false.
                            if (KeyEvent.ACTION_DOWN == event.getAction()) {
                                if (codes.size() > 0) {
                                    codes.remove(codes.size() - 1);
                                    updateCodeViews();
                                    Editable text = codeInput.getText();
                                    if (text.length() > 0) {
                                        // Deleting from the Editable fires onTextChanged, which
                                        // rebuilds codes from the shortened text, so the earlier
                                        // remove is recomputed to the same result.
                                        text.delete(text.length() - 1, text.length());
                                    }
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * With text "1234", boxes 1 to 4 show the digits and boxes 5 and 6 show "". Dividers 1 to 4
     * turn to the accent colour and 5 and 6 stay gray. The action is disabled because the size is
     * not 6.
     */
    public final void updateCodeViews() {
        String code1 = "";
        String code2 = "";
        String code3 = "";
        String code4 = "";
        String code5 = "";
        String code6 = "";
        if (codes.size() >= 1) {
            code1 = (String) codes.get(0);
        }
        if (codes.size() >= 2) {
            code2 = (String) codes.get(1);
        }
        if (codes.size() >= 3) {
            code3 = (String) codes.get(2);
        }
        if (codes.size() >= 4) {
            code4 = (String) codes.get(3);
        }
        if (codes.size() >= 5) {
            code5 = (String) codes.get(4);
        }
        if (codes.size() >= 6) {
            code6 = (String) codes.get(5);
        }


        tvCode1.setText(code1);
        tvCode2.setText(code2);
        tvCode3.setText(code3);
        tvCode4.setText(code4);
        tvCode5.setText(code5);
        tvCode6.setText(code6);

        // All dividers are first reset to gray so that a shorter code turns off highlights left
        // over from a longer one.
        int grayColor = Color.parseColor("#E2E2E2");
        int lightColor = ContextCompat.getColor(context, R.color.colorAccent);
        divider1.setBackgroundColor(grayColor);
        divider2.setBackgroundColor(grayColor);
        divider3.setBackgroundColor(grayColor);
        divider4.setBackgroundColor(grayColor);
        divider5.setBackgroundColor(grayColor);
        divider6.setBackgroundColor(grayColor);

        if (codes.size() > 0) {
            divider1.setBackgroundColor(lightColor);
        }
        if (codes.size() > 1) {
            divider2.setBackgroundColor(lightColor);
        }
        if (codes.size() > 2) {
            divider3.setBackgroundColor(lightColor);
        }
        if (codes.size() > 3) {
            divider4.setBackgroundColor(lightColor);
        }
        if (codes.size() > 4) {
            divider5.setBackgroundColor(lightColor);
        }
        if (codes.size() > 5) {
            divider6.setBackgroundColor(lightColor);
        }
        // The listener must be a MultiTypeHandler whose target is an EmailLoginFragment; any other
        // listener makes these casts throw ClassCastException.
        if (inputListener != null) {
            if (codes.size() == 6) {
                getEmailCode();
                // All six digits entered: enable the action unless the status view is showing
                EmailLoginFragment fragment = (EmailLoginFragment) ((MultiTypeHandler) inputListener).target;
                // With six characters and the status view visible, the action is left exactly as
                // it was. Text longer than six takes the else branch and is disabled.
                if (fragment.getStatusView().getVisibility() != View.VISIBLE) {
                    fragment.getActionView().setEnabled(true);
                    fragment.getActionView().setBackgroundResource(R.drawable.bg_email_action);
                }
            } else {
                EmailLoginFragment fragment = (EmailLoginFragment) ((MultiTypeHandler) inputListener).target;
                fragment.getActionView().setEnabled(false);
                fragment.getActionView().setBackgroundResource(R.drawable.bg_email_action_not_allow);
            }
        }
    }


    /**
     * Concatenates every entry in codes in order, so the result equals the current EditText text,
     * including any characters past the sixth.
     */
    public String getEmailCode() {

        StringBuilder sb = new StringBuilder();

        Iterator it = codes.iterator();
        while (it.hasNext()) {
            sb.append((String) it.next());
        }
        String codeInput = sb.toString();
        return codeInput;
    }

    public void setOnInputListener(EmailCodeInputListener l) {
        this.inputListener = l;
    }

}
