package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import d4.l_2;
import net.lorrefen.sxyd.app.R;
import s1.a_2;

/**
 * The root is a CardView. Eight children are kept, and a ninth, the title, is checked but not
 * stored.
 */
public final class SelectLanguageDialogBinding implements a_2 {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView dialogSlBtn;

  @NonNull
  public final TextView dialogSlCn;

  @NonNull
  public final AppCompatImageView dialogSlCnBg;

  @NonNull
  public final TextView dialogSlCnHint;

  @NonNull
  public final AppCompatImageView dialogSlTlBg;

  @NonNull
  public final TextView dialogSlTraditional;

  @NonNull
  public final TextView dialogSlTraditionalHint;

  @NonNull
  public final ImageView selectlgClose;

  public SelectLanguageDialogBinding(@NonNull CardView rootView, @NonNull TextView dialogSlBtn,
      @NonNull TextView dialogSlCn, @NonNull AppCompatImageView dialogSlCnBg,
      @NonNull TextView dialogSlCnHint, @NonNull AppCompatImageView dialogSlTlBg,
      @NonNull TextView dialogSlTraditional, @NonNull TextView dialogSlTraditionalHint,
      @NonNull ImageView selectlgClose) {
    this.rootView = rootView;
    this.dialogSlBtn = dialogSlBtn;
    this.dialogSlCn = dialogSlCn;
    this.dialogSlCnBg = dialogSlCnBg;
    this.dialogSlCnHint = dialogSlCnHint;
    this.dialogSlTlBg = dialogSlTlBg;
    this.dialogSlTraditional = dialogSlTraditional;
    this.dialogSlTraditionalHint = dialogSlTraditionalHint;
    this.selectlgClose = selectlgClose;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }

  @NonNull
  public static SelectLanguageDialogBinding bind(@NonNull View rootView) {
    // Updated before every lookup. After a break it holds the id that failed, so checks run in
    // this order and stop at the first missing view.
    int id;
    missingId: {
      // Required for bind to succeed even though no field holds it. Removing it from the layout
      // makes every bind throw.
      id = R.id.dialog_select_language_title;
      TextView dialogSelectLanguageTitle = (TextView) l_2.f(R.id.dialog_select_language_title, rootView);
      if (dialogSelectLanguageTitle == null) {
        break missingId;
      }

      id = R.id.dialog_sl_btn;
      TextView dialogSlBtn = (TextView) l_2.f(R.id.dialog_sl_btn, rootView);
      if (dialogSlBtn == null) {
        break missingId;
      }

      id = R.id.dialog_sl_cn;
      TextView dialogSlCn = (TextView) l_2.f(R.id.dialog_sl_cn, rootView);
      if (dialogSlCn == null) {
        break missingId;
      }

      id = R.id.dialog_sl_cn_bg;
      AppCompatImageView dialogSlCnBg = (AppCompatImageView) l_2.f(R.id.dialog_sl_cn_bg, rootView);
      if (dialogSlCnBg == null) {
        break missingId;
      }

      id = R.id.dialog_sl_cn_hint;
      TextView dialogSlCnHint = (TextView) l_2.f(R.id.dialog_sl_cn_hint, rootView);
      if (dialogSlCnHint == null) {
        break missingId;
      }

      id = R.id.dialog_sl_tl_bg;
      AppCompatImageView dialogSlTlBg = (AppCompatImageView) l_2.f(R.id.dialog_sl_tl_bg, rootView);
      if (dialogSlTlBg == null) {
        break missingId;
      }

      id = R.id.dialog_sl_traditional;
      TextView dialogSlTraditional = (TextView) l_2.f(R.id.dialog_sl_traditional, rootView);
      if (dialogSlTraditional == null) {
        break missingId;
      }

      id = R.id.dialog_sl_traditional_hint;
      TextView dialogSlTraditionalHint = (TextView) l_2.f(R.id.dialog_sl_traditional_hint, rootView);
      if (dialogSlTraditionalHint == null) {
        break missingId;
      }

      id = R.id.selectlg_close;
      ImageView selectlgClose = (ImageView) l_2.f(R.id.selectlg_close, rootView);
      if (selectlgClose == null) {
        break missingId;
      }

      // rootView is cast only here, after all nine lookups pass.
      return new SelectLanguageDialogBinding((CardView) rootView, dialogSlBtn, dialogSlCn,
          dialogSlCnBg, dialogSlCnHint, dialogSlTlBg, dialogSlTraditional, dialogSlTraditionalHint,
          selectlgClose);
    }
    // getResourceName gives "package:type/entry", for example the app package followed by
    // ":id/selectlg_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
