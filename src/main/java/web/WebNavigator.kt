package web

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evbetor.app.ui.common.ExternalWebActivity

/** Opens a web address in the app's web page for the signed-in reader, whose id the page reads as user_id. */
object WebNavigator {
    @JvmStatic
    fun open(context: Context, url: String, userId: String) {
        val page = Uri.parse(url).buildUpon().appendQueryParameter("user_id", userId).build()
        context.startActivity(Intent(context, ExternalWebActivity::class.java).putExtra("url", page.toString()))
    }
}
