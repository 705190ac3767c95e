package payment

import android.content.Context
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_google.payment.GooglePlayPayment

/** Makes one client per known platform, each answering to [listener]. */
object PaymentClientFactory {
    @JvmStatic
    fun createClients(
        context: Context,
        listener: PaymentListener,
        platforms: List<String>
    ): LinkedHashMap<String, PaymentClient> {
        val clients = LinkedHashMap<String, PaymentClient>()
        for (platform in platforms) {
            // Only Google Play billing is in this build; other platforms get no client.
            if (platform == "googleplay") {
                clients[platform] = GooglePlayPayment(context).apply { setPaymentListener(listener) }
            }
        }
        return clients
    }
}
