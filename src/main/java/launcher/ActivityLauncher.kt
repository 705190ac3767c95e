package launcher

import android.content.Context
import android.content.Intent

/**
 * Opens an activity of this app by its class, with no extras. A null context (a fragment no
 * longer attached) opens nothing.
 */
object ActivityLauncher {
    @JvmStatic
    fun start(context: Context?, activityClass: Class<*>) {
        context ?: return
        context.startActivity(Intent(context, activityClass))
    }
}
