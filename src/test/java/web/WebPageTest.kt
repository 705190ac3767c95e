package web

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import app.jsbridge.WebBridge
import com.evbetor.app.ui.MainActivity
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.ui.common.ActWebActivity
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import navigation.deeplink.DeepLinkRouter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import net.lorrefen.sxyd.app.R
import support.Screen

/**
 * Jobs 38 and 39: an H5 link opens the stand-in's page in the app's web page with the bridge
 * (AndroidProxy), whose calls reach the app; the router's routes send their navigation intents,
 * and a login-only one while signed out goes to sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class WebPageTest {

    private fun from(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun webView(screen: Screen): WebView =
        screen.activity.findViewById(R.id.web_view)

    @Test
    fun anH5LinkOpensThePageAndItsBridgeCallsReachTheApp() {
        val user = Screen.signIn("Web Reader")
        // An "https://h5/" link (a banner's, an act's, a push's) is a page of the H5 host.
        assertTrue(DeepLinkRouter.openUriString(from(), "https://h5/event/summer", "test"))
        val screen = Screen().settle()
        assertEquals(screen.describe(), ActWebActivity::class.java, screen.activity.javaClass)
        val web = shadowOf(webView(screen))
        val loaded = Uri.parse(web.lastLoadedUrl)
        assertEquals(System.getProperty("reader.h5.url") + "event/summer", loaded.buildUpon().clearQuery().build().toString())
        assertEquals("${user.id}", loaded.getQueryParameter("user_id"))
        assertTrue(web.lastAdditionalHttpHeaders.toString(), "X-App-Version" in web.lastAdditionalHttpHeaders)

        // The host's WebView loads nothing here: the test fetches the stand-in's page and plays the
        // WebView's part, its load events, and the calls its script makes on AndroidProxy.
        val page = Screen.bg { java.net.URL(web.lastLoadedUrl).readText() }
        val view = webView(screen)
        view.webChromeClient!!.onReceivedTitle(view, "event summer")
        view.webViewClient.onPageFinished(view, web.lastLoadedUrl)
        screen.waitFor("event summer")
        assertTrue(page, "AndroidProxy.requestUserInfo()" in page && "AndroidProxy.openPage('open.page.NOVEL_DETAIL'" in page)
        val bridge = web.getJavascriptInterface("AndroidProxy") as WebBridge
        val info = JSONObject(bridge.requestUserInfo())
        assertEquals(user.id, info.getInt("id"))
        assertTrue(info.toString(), info.getString("token").isNotEmpty())

        bridge.showMessageToast(JSONObject().put("message", "Welcome, reader ${user.id}").toString())
        screen.settle()
        assertEquals("Welcome, reader ${user.id}", ShadowToast.getTextOfLatestToast())

        // The page's book button: openPage with the action and the extras it names.
        assertTrue(bridge.openPage("open.page.NOVEL_DETAIL", "{\"book_id\":\"101\"}"))
        screen.settle()
        assertEquals(screen.describe(), BookDetailActivity::class.java, screen.activity.javaClass)
        screen.waitFor("The Lantern Road")
        // An action no screen answers opens nothing.
        assertFalse(bridge.openPage("open.page.NOWHERE", "{}"))
    }

    @Test
    fun signedOutThePageHearsOfNoReaderAndOutsidePagesGetNoBridge() {
        Screen.standIn()
        assertTrue(DeepLinkRouter.openUriString(from(), "https://h5/event/summer", "test"))
        val screen = Screen().settle()
        val bridge = shadowOf(webView(screen)).getJavascriptInterface("AndroidProxy") as WebBridge
        // Signed out, the page is told there is no reader.
        assertEquals(-1, JSONObject(bridge.requestUserInfo()).getInt("id"))

        // A page of another host loads as it is: no bridge, no user or language parameters.
        val outside = Screen().open(android.content.Intent(from(), ActWebActivity::class.java).putExtra("url", "https://example.org/news"))
        val web = shadowOf(webView(outside))
        assertEquals("https://example.org/news", web.lastLoadedUrl)
        assertEquals(null, web.getJavascriptInterface("AndroidProxy"))
    }

    @Test
    fun routesSendTheirNavigationIntentsAndLoginOnlyOnesWaitForSignIn() {
        Screen.standIn()
        val app = from()
        val started = shadowOf(app)
        // Signed out: a login-only route is refused (no intent), an open one goes out as the
        // navigation intent with first=false; an unknown path goes home.
        assertFalse(DeepLinkRouter.openUriString(app, "sxapp://navigator/cardbox", ""))
        assertEquals(null, started.nextStartedActivity)
        assertTrue(DeepLinkRouter.openUriString(app, "sxapp://navigator/ranking/hot", ""))
        val sent = started.nextStartedActivity
        assertEquals("elritix.intent.action.NAVIGATION", sent.action)
        assertEquals("sxapp://navigator/ranking/hot?first=false", sent.dataString)
        assertTrue(DeepLinkRouter.openUriString(app, "sxapp://navigator/nowhere", ""))
        assertEquals("/home", started.nextStartedActivity.data?.path)

        // The main screen routes a deferred link: a login-only route while signed out opens
        // sign-in, and once signed in there, the route.
        val screen = Screen().launch().tap("Traditional Chinese").tap("Confirm")
        assertEquals(screen.describe(), MainActivity::class.java, screen.activity.javaClass)
        (screen.activity as MainActivity).routeUri(Uri.parse("sxapp://navigator/vip"), "test")
        screen.settle()
        assertEquals(screen.describe(), LoginActivity::class.java, screen.activity.javaClass)
        assertEquals("sxapp://navigator/vip", screen.activity.intent.getStringExtra("login_uri"))
        val state = Screen.standIn().state
        synchronized(state) { state.newUser("Vic").also { it.email = "vic@reader.test"; it.passwordHash = state.hash("secret1") } }
        screen.tap("Continue with email").type("Email address", "vic@reader.test").tap("Next")
            .type("Password", "secret1").tap("Sign in")
        screen.until("the VIP page") { screen.activity is com.velverel.app.ui.vip.UserVIPActivity }
    }

    @Test
    fun everyRouteOfTheTableIsAnsweredByTheManifest() {
        val app = RuntimeEnvironment.getApplication()
        // One path per route of the table, as the links name them.
        val paths = listOf(
            "pay", "lottery", "fuel", "discount", "reader/101/1", "book/101", "novel/read/101/1", "novel/detail/101",
            "actcenter", "genre/detail", "genre", "ranking/hot", "done", "recommend/1", "log/premium", "log/pay", "vip",
            "more/1", "cardbox", "notification", "topic/1", "topic", "search", "ranking", "free", "account/info",
            "account/link", "settings", "boutique", "tagbooks", "h5",
        )
        assertEquals(DeepLinkRouter.routes.size, paths.size)
        val unanswered = paths.filter { path ->
            assertTrue(path, DeepLinkRouter.routes.any { it.first.find("/$path") != null })
            val intent = android.content.Intent("elritix.intent.action.NAVIGATION", Uri.parse("sxapp://navigator/$path?first=false"))
                .addCategory(android.content.Intent.CATEGORY_DEFAULT).setPackage(app.packageName)
            app.packageManager.queryIntentActivities(intent, 0).isEmpty()
        }
        // The screens that are not in the build (the fuel pack, the recommend list) have no
        // manifest entry.
        assertTrue(unanswered.toString(), unanswered.all { it in setOf("fuel", "recommend/1") })
    }
}
