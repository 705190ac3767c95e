package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import net.lorrefen.sxyd.app.R

/**
 * Opens the coupon box through the app's navigation route /cardbox, as DeepLinkRouter builds it.
 */
object CouponNavigator {
    @JvmStatic
    fun start(context: Context) {
        val uri = Uri.parse(context.getString(R.string.navigation_uri_scheme) + "://navigator/cardbox?first=false")
        context.startActivity(
            Intent("elritix.intent.action.NAVIGATION", uri)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setPackage(context.packageName)
        )
    }
}
