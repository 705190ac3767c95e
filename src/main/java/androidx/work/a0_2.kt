package androidx.work

import android.content.Intent
import app.jsbridge.WebBridge

/**
 * The web bridge's share (startShare, kind 1): the page's title, text and link go out through the
 * system's share chooser. The image is a link the page shows; only text is shared.
 */
class a0_2(
    private val bridge: WebBridge,
    private val title: String,
    private val text: String?,
    private val image: String?,
    private val url: String?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val fragment = bridge.host!!.fragment
        val body = listOfNotNull(text, url).filter { it.isNotEmpty() }.joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, body)
        fragment.startActivity(Intent.createChooser(send, title))
    }
}
