package support

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.util.ServiceLocator
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import server.ReaderServer
import server.User
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Drives the app under Robolectric the way a user would: starts it from the manifest's launcher
 * with the backend stand-in running, follows the activities it opens, reads what is on screen and
 * taps or types by visible text.
 */
class Screen {
    private val controllers = ArrayList<ActivityController<out Activity>>()

    /** Every intent the app started, in order. */
    val started = ArrayList<Intent>()

    /** The started intents that no activity of the app (or of the build) takes. */
    val unhandled = ArrayList<Intent>()

    val activity: Activity get() = controllers.last().get()

    /** Starts the launcher activity, as the home screen would. */
    fun launch(): Screen {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        return open(main.setClassName(app, info.name))
    }

    /** Starts the activity that [intent] resolves to in this app, as startActivity would. */
    fun open(intent: Intent): Screen {
        standIn()
        val app = RuntimeEnvironment.getApplication()
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        val type = name?.let { runCatching { Class.forName(it) }.getOrNull() }
        if (type == null) {
            unhandled.add(intent)
            return this
        }
        controllers.lastOrNull()?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        controllers.add(Robolectric.buildActivity(type as Class<Activity>, intent.setClassName(app, name)).setup())
        return settle()
    }

    /** Lets time pass on the main looper and the background work finish, then follows new activities. */
    fun settle(seconds: Long = 2): Screen {
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val finished = controllers.filter { it.get().isFinishing }
        finished.forEach { it.pause().stop().destroy(); controllers.remove(it) }
        // The activity under a closed one comes back to the front.
        if (finished.isNotEmpty()) controllers.lastOrNull()?.takeIf { !it.get().isFinishing }?.restart()?.resume()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return this
        started.add(next)
        return open(next)
    }

    /** Every shown view of the top activity's windows (the activity, its dialogs and pop-ups). */
    fun views(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        val top = controllers.lastOrNull()?.get()
        roots.filterIsInstance<View>().filter { owner(it) == top }.forEach(::walk)
        return out
    }

    /** The activity a window belongs to: the first view in it whose context is (wraps) one. */
    private fun owner(v: View): Activity? {
        var c = v.context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return if (v is ViewGroup && v.childCount > 0) owner(v.getChildAt(0)) else null
    }

    fun texts(): List<String> = views().filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }

    /** How many toasts had shown when the screen was last described. */
    private var toastsSeen = 0

    /** The text of a toast shown since the screen was last described, if any. */
    private fun newToast(): String? {
        val count = ShadowToast.shownToastCount()
        return ShadowToast.getTextOfLatestToast().takeIf { count > toastsSeen }.also { toastsSeen = count }
    }

    fun describe(): String = "[${controllers.lastOrNull()?.get()?.javaClass?.name ?: "no activity"}]\n" +
        (newToast()?.let { "  (toast) $it\n" } ?: "") +
        texts().joinToString("") { "  $it\n" } +
        views().filter { it !is TextView && !it.contentDescription.isNullOrBlank() }.joinToString("") { "  (${it.contentDescription})\n" } +
        unhandled.joinToString("") { "  (sent ${it.action ?: it.component?.className}: no activity takes it)\n" }

    private fun find(text: String): View = views().filterIsInstance<TextView>().lastOrNull { it.text.toString().trim() == text }
        ?: views().filterIsInstance<TextView>().lastOrNull { it.text.toString().contains(text) }
        ?: views().lastOrNull { it.contentDescription?.toString() == text }
        ?: error("Nothing on screen reads \"$text\":\n${describe()}")

    /** Taps the view that shows [text] (or the nearest clickable view around it). */
    fun tap(text: String): Screen = tap(find(text))

    /** Taps [target] (or the nearest clickable view around it). */
    fun tap(target: View): Screen {
        // In a list, the finger lands on the list, which hands the touch to its row or watches it.
        var row: View? = target
        while (row != null && row.parent !is RecyclerView) row = row.parent as? View
        if (row != null) return touch(row.parent as RecyclerView, target).settle()
        // A menu's or a plain list's row: the list clicks the item.
        var item: View? = target
        while (item != null && item.parent !is android.widget.AdapterView<*>) item = item.parent as? View
        (item?.parent as? android.widget.AdapterView<*>)?.let { list ->
            val at = list.getPositionForView(item)
            list.performItemClick(item, at, list.getItemIdAtPosition(at))
            return settle()
        }
        var v: View? = target
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: target).performClick()
        return settle()
    }

    /** A finger's tap at a point of the top activity's screen, given as fractions of its width and height. */
    fun touchAt(x: Float, y: Float): Screen {
        val root = activity.window.decorView
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, root.width * x, root.height * y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, root.width * x, root.height * y, 0))
        return settle()
    }

    /** A finger's tap on [target] in [list], for lists that watch touches on their rows. */
    private fun touch(list: RecyclerView, target: View): Screen {
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val origin = IntArray(2).also { list.getLocationInWindow(it) }
        val x = (at[0] + target.width / 2).toFloat()
        val y = (at[1] + target.height / 2).toFloat()
        val time = SystemClock.uptimeMillis()
        // Raw coordinates on the window, local ones on the list, as Android hands them over.
        for ((action, t) in listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50)) {
            val event = MotionEvent.obtain(time, t, action, x, y, 0)
            event.offsetLocation(-origin[0].toFloat(), -origin[1].toFloat())
            list.dispatchTouchEvent(event)
        }
        return this
    }

    /** Types [value] into the input whose hint or text is [field]. */
    fun type(field: String, value: String): Screen {
        val input = views().filterIsInstance<EditText>().firstOrNull { it.hint?.toString()?.contains(field) == true || it.text.toString() == field }
            ?: error("No input \"$field\" on screen:\n${describe()}")
        input.setText(value)
        return settle(0)
    }

    /** Leaves the app and comes back to the top activity, as after another app's screen. */
    fun returnToApp(): Screen {
        controllers.last().pause().stop().restart().start().resume()
        return settle()
    }

    fun back(): Screen {
        activity.onBackPressed()
        return settle()
    }

    /** Settles until [condition] holds, for up to a minute of real time (a loaded machine runs the background work slowly). */
    fun until(what: String, condition: () -> Boolean): Screen {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) settle(1)
        assertTrue("$what\n${describe()}", condition())
        return this
    }

    /** Settles until a shown text contains [text]. */
    fun waitFor(text: String): Screen = until(text) { texts().any { it.contains(text) } }

    companion object {
        private var server: ReaderServer? = null

        /** Runs the main looper until [condition] holds, for up to a minute of real time. */
        @JvmStatic
        fun waitFor(what: String, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 60_000
            while (!condition() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
            }
            assertTrue("Timed out waiting for $what", condition())
        }

        fun <T> bg(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

        /**
         * Signs a new reader in through the app's e-mail sign-in, on an account the stand-in holds
         * as [prepare] leaves it, and waits until the app holds them; returns the server's user.
         */
        @JvmStatic
        fun signIn(nickname: String, prepare: User.() -> Unit = {}): User {
            val server = standIn()
            val email = "reader${System.nanoTime()}@example.com"
            val user = synchronized(server.state) {
                server.state.newUser(nickname).also { it.email = email; it.passwordHash = server.state.hash("secret123"); it.prepare() }
            }
            bg { ServiceLocator.authRepository().emailLogin(email, "secret123").blockingGet() }
            waitFor("the signed-in reader") { ServiceLocator.userId() == user.id }
            return user
        }

        /**
         * Starts the backend stand-in once and points the app's settings at it; an app made before
         * that gets a new Store on the stand-in.
         */
        @JvmStatic
        fun standIn(): ReaderServer = (server ?: ReaderServer().also {
            it.start()
            it.pointAppHere()
            server = it
            runCatching { RuntimeEnvironment.getApplication() }.getOrNull()?.let { app -> ServiceLocator.init(app) }
        }).also { grantPermissions(); bindServices() }

        /**
         * The host's part of installing: Android grants the manifest's install-time permissions at
         * install (it asks only for INTERNET and ACCESS_NETWORK_STATE); Robolectric grants none.
         */
        private fun grantPermissions() {
            val app = runCatching { RuntimeEnvironment.getApplication() }.getOrNull() ?: return
            val asked = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions ?: return
            shadowOf(app).grantPermissions(*asked)
        }

        /**
         * The host's part of bindService: a bind to one of the manifest's services hands over the
         * binder that the service's onBind returns, as Android does (Robolectric hands over null).
         */
        private fun bindServices() {
            val app = runCatching { RuntimeEnvironment.getApplication() }.getOrNull() ?: return
            val services = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services ?: return
            for (info in services) {
                val name = ComponentName(app, info.name)
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(info.name) as Class<Service>
                val binder = Robolectric.buildService(type).create().get().onBind(Intent().setComponent(name))
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent().setComponent(name), name, binder)
            }
        }
    }
}
