package web

import android.content.Context
import android.content.Intent
import android.net.Uri
import net.lorrefen.sxyd.app.R

/** Opens a web address in the app's web page through the navigation route /h5?url=. */
object WebPageLauncher {
    fun requestCode(context: Context, url: String) {
        val uri = Uri.Builder()
            .scheme(context.getString(R.string.navigation_uri_scheme))
            .authority(context.getString(R.string.navigation_uri_host))
            .path("h5")
            .appendQueryParameter("url", url)
            .build()
        val intent = Intent("elritix.intent.action.NAVIGATION", uri)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setPackage(context.packageName)
        context.startActivity(intent)
    }
}
