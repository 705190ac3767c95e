/*
 * A Runnable tied to a WebBridge that reads the bridge's host when run, whichever kind it was
 * built with.
 */
package app.jsbridge

class PaymentRunnable(
    private val owner: WebBridge,
    private val amount: String,
    private val channel: String,
    private val type: String,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val host = owner.host
            }
            else -> {
                val host = owner.host
            }
        }
    }
}
