package support

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The README's start: runs the app under Robolectric from the manifest's launcher with the backend
 * stand-in, then applies the steps given in -Dsteps (separated by ";": "tap:<text>",
 * "type:<hint>=<value>", "code:<hint>" (types the last code the stand-in mailed or texted),
 * "touch:<x%>,<y%>" (a finger's tap at that point of the screen), "link:<uri>" (a deferred deep link, as
 * the install-attribution SDK hands it to the app), "back", "wait:<seconds>"), printing
 * the screen after each, on a phone-sized screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @Test
    fun start() {
        val screen = Screen().launch()
        println(screen.describe())
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            println("> $step")
            val arg = step.substringAfter(':', "")
            when (step.substringBefore(':')) {
                "tap" -> screen.tap(arg)
                "type" -> screen.type(arg.substringBefore('='), arg.substringAfter('='))
                "code" -> screen.type(arg, Regex("\\d{6}").find(Screen.standIn().state.outbox.last().second)!!.value)
                "touch" -> arg.split(',').map { it.trim().toFloat() / 100 }.let { (x, y) -> screen.touchAt(x, y) }
                "link" -> (org.robolectric.RuntimeEnvironment.getApplication() as com.velverel.app.ui.EvbetorApp).handleDeepLink(arg, "start", true).also { screen.settle() }
                "back" -> screen.back()
                "wait" -> screen.settle(arg.toLong())
                else -> error("Unknown step: $step")
            }
            println(screen.describe())
        }
    }
}
