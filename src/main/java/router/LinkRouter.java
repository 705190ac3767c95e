package router;

import android.content.Context;

import navigation.deeplink.DeepLinkRouter;

/**
 * Opens an in-app or web link, as the welfare dialog's action area asks: the link goes through
 * DeepLinkRouter, and the answer says whether anything opened it.
 */
public final class LinkRouter {

  /**
   * Returns false when no screen takes the link (the caller then asks the reader to sign in).
   * source names where the tap came from; the dialog passes "".
   */
  public static boolean open(Context context, String link, String source) {
    return DeepLinkRouter.INSTANCE.openUriString(context, link, source);
  }
}
