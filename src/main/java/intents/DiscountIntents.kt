package intents

import android.content.Context
import android.content.Intent
import android.net.Uri
import net.lorrefen.sxyd.app.R

/**
 * The discount-card page's intent: [first] opens the explanation page, otherwise the page of a
 * user who holds the card (DiscountActivity reads it from the URI's "first" parameter).
 */
object DiscountIntents {
    @JvmStatic
    fun create(context: Context, first: Boolean): Intent {
        val uri = Uri.parse(context.getString(R.string.navigation_uri_scheme) + "://navigator/discount?first=" + first)
        return Intent("open.page.DISCOUNT", uri).setPackage(context.packageName)
    }
}
