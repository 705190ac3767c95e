/*
 * A bare Dialog subclass whose protected constructor passes a null Context.
 */
package group.deny.app.reader.dialog;

import android.app.Dialog;

public class SubscribeDialog extends Dialog {
  protected SubscribeDialog() {
    super(null);
  }
}
