/*
 * Binds a dialog whose root is a CardView, with several TextViews, two AppCompatImageViews and a
 * closing ImageView. bind walks nine ids in a fixed order, starting with the dialog title, and
 * stops at the first that has no matching descendant, throwing a NullPointerException that carries
 * that id's resource name. When every lookup succeeds, the card root and eight child references go
 * into the constructor, and callers reach them through the public final fields, each non-null once
 * bind returns.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectLanguageDialogBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView dialogSlBtn;

  @NonNull
  public final TextView dialogSlCn;

  /**
   * Declared as AppCompatImageView, so the view under dialog_sl_cn_bg must be that class or a
   * subclass or the cast in bind throws.
   */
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

  /**
   * Plain ImageView type, so the view found under selectlg_close may be any ImageView subclass,
   * AppCompatImageView included.
   */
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
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLanguageDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being searched; a break leaves it on the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.dialog_select_language_title;
      // First lookup, so an absent title is reported ahead of any other missing view.
      TextView dialogSelectLanguageTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_select_language_title);
      if (dialogSelectLanguageTitle == null) {
        break missingId;
      }

      id = R.id.dialog_sl_btn;
      TextView dialogSlBtn = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_sl_btn);
      if (dialogSlBtn == null) {
        break missingId;
      }

      id = R.id.dialog_sl_cn;
      TextView dialogSlCn = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_sl_cn);
      if (dialogSlCn == null) {
        break missingId;
      }

      id = R.id.dialog_sl_cn_bg;
      AppCompatImageView dialogSlCnBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.dialog_sl_cn_bg);
      if (dialogSlCnBg == null) {
        break missingId;
      }

      id = R.id.dialog_sl_cn_hint;
      TextView dialogSlCnHint = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_sl_cn_hint);
      if (dialogSlCnHint == null) {
        break missingId;
      }

      id = R.id.dialog_sl_tl_bg;
      AppCompatImageView dialogSlTlBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.dialog_sl_tl_bg);
      if (dialogSlTlBg == null) {
        break missingId;
      }

      id = R.id.dialog_sl_traditional;
      TextView dialogSlTraditional = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_sl_traditional);
      if (dialogSlTraditional == null) {
        break missingId;
      }

      id = R.id.dialog_sl_traditional_hint;
      TextView dialogSlTraditionalHint = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_sl_traditional_hint);
      if (dialogSlTraditionalHint == null) {
        break missingId;
      }

      id = R.id.selectlg_close;
      ImageView selectlgClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.selectlg_close);
      if (selectlgClose == null) {
        break missingId;
      }

      // The CardView cast comes after all nine lookups, so a wrong root class surfaces only once
      // every child is present.
      return new SelectLanguageDialogBinding((CardView) rootView, dialogSlBtn, dialogSlCn,
          dialogSlCnBg, dialogSlCnHint, dialogSlTlBg, dialogSlTraditional, dialogSlTraditionalHint,
          selectlgClose);
    }
    // Builds the message from the full resource name, for example the dialog_sl_cn_hint entry when
    // only that hint is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
