/*
 * Bare Dialog subclass exposing only a protected no-argument constructor.
 */
package com.evbetor.app.view;

import android.app.Dialog;

public class CommonHintDialog extends Dialog {
  protected CommonHintDialog() {
    super(null);
  }
}
