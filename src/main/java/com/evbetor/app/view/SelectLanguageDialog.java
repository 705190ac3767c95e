/*
 * Lets the user pick simplified or traditional Chinese and highlights the tapped option. On the
 * confirm button, it stores the choice under NetworkConstants.LANGUAGE_KEY in PreferenceStore and
 * then notifies an optional listener. The two option listeners and the confirm listener share
 * selectedLanguage, which starts at 2. So if the user confirms without tapping either option,
 * LANGUAGE_TRADITIONAL is saved. The views used in onViewCreated are the ones bound in
 * onCreateView.
 */
package com.evbetor.app.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.e;
import android.support.v4.app.j;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbetor.app.data.PreferenceStore;
import com.evbetor.app.util.ToastUtil;
import com.elritix.data.network.NetworkConstants;

import net.lorrefen.sxyd.app.R;

public class SelectLanguageDialog extends e{

    @BindView(R.id.dialog_sl_cn_bg)
    AppCompatImageView mImageViewSlCn;
    @BindView(R.id.dialog_sl_cn_hint)
    TextView mDialogSlCnHint;
    @BindView(R.id.dialog_sl_cn)
    TextView mDialogSlCn;
    @BindView(R.id.dialog_sl_traditional_hint)
    TextView mDialogTraditionalHint;
    @BindView(R.id.dialog_sl_traditional)
    TextView mDialogTraditional;
    @BindView(R.id.dialog_sl_tl_bg)
    AppCompatImageView mImageViewSlTl;
    @BindView(R.id.dialog_sl_btn)
    TextView mTextViewBten;
    /**
     * Callback fired only after the chosen language has been saved.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    int selectedLanguage = 2;//用于记录被选中的语言 1 为简体中文 2为繁体中文
    /**
     * May be left null; the confirm handler checks for null before calling it.
     */
    public OnConfirmListener confirmListener;

    /**
     * Creates a dialog with no arguments. Set confirmListener on the result before showing it if
     * confirmation must be observed.
     */
    public static SelectLanguageDialog newInstance() {
        return new SelectLanguageDialog();
    }

    @Override
    public final Dialog a() {
        Dialog dialog = new Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Passes the manager on with the fixed tag "SelectLanguage".
     */
    public final void show(j manager) {
        super.a(manager, "SelectLanguage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_selectlanguage, container, false);
        ButterKnife.a(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the dialog held in f_3 and skips all layout work when there is none.
        final Dialog dialog = this.f_3;
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Width matches the parent and height wraps the content, giving a full-width dialog
            // sized to its layout.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                                WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping the simplified option records 1 and gives its image the selected drawable. Its
        // two texts turn white, while the traditional image gets the unselected drawable and its
        // texts turn #333333.
        mImageViewSlCn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLanguage = 1;
                mImageViewSlTl.setBackgroundResource(R.drawable.satrt_select_unlg);
                mImageViewSlCn.setBackgroundResource(R.drawable.satrt_select_lg);
                mDialogSlCnHint.setTextColor(getResources().getColor(R.color.white));
                mDialogSlCn.setTextColor(getResources().getColor(R.color.white));
                mDialogTraditionalHint.setTextColor(Color.parseColor("#333333"));
                mDialogTraditional.setTextColor(Color.parseColor("#333333"));
            }
        });
        // Mirror of the simplified handler: records 2 and applies the selected drawable and white
        // text to the traditional option instead.
        mImageViewSlTl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLanguage = 2;
                mImageViewSlTl.setBackgroundResource(R.drawable.satrt_select_lg);
                mImageViewSlCn.setBackgroundResource(R.drawable.satrt_select_unlg);
                mDialogSlCnHint.setTextColor(Color.parseColor("#333333"));
                mDialogSlCn.setTextColor(Color.parseColor("#333333"));
                mDialogTraditionalHint.setTextColor(getResources().getColor(R.color.white));
                mDialogTraditional.setTextColor(getResources().getColor(R.color.white));
            }
        });
        mTextViewBten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches save the matching language constant, call b() and only then notify
                // the listener, so the listener always sees the stored preference.
                if(selectedLanguage == 1) {
                    PreferenceStore.save(NetworkConstants.LANGUAGE_KEY, NetworkConstants.LANGUAGE_SIMPLIFIED);
                    b();
                    if(confirmListener!= null)
                    confirmListener.onConfirm();
                }else if(selectedLanguage == 2) {
                    PreferenceStore.save(NetworkConstants.LANGUAGE_KEY, NetworkConstants.LANGUAGE_TRADITIONAL);
                    b();
                    if(confirmListener!= null)
                    confirmListener.onConfirm();
                }else {
                    // Toasts a request to choose a language when the value is neither 1 nor 2.
                    ToastUtil.show(getContext(), "请选择语言");
                }
            }
        });
    }

}
