package payment

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.util.ServiceLocator
import net.lorrefen.sxyd.app.R

/**
 * Opens the coin shop (PayActivity, action open.page.PAY). [source] goes in the URI's "source"
 * parameter, [autoBack] in the auto_back extra, as PayActivity reads them.
 */
object PaymentIntentFactory {
    @JvmStatic
    fun createIntent(context: Context, source: String?, autoBack: Boolean): Intent {
        val intent = Intent("open.page.PAY").setPackage(context.packageName).putExtra("auto_back", autoBack)
        if (source != null) {
            intent.data = Uri.parse(context.getString(R.string.navigation_uri_scheme) + "://navigator/pay?source=" + Uri.encode(source))
        }
        return intent
    }

    @JvmStatic
    fun startPayment(context: Context, source: String?, autoBack: Boolean) {
        context.startActivity(createIntent(context, source, autoBack))
    }

    /**
     * Fetches the payment channels ahead of time (the repository keeps them), so the coin shop
     * opens with them. A failure here is left for the shop's own request to report.
     */
    @JvmStatic
    fun prepare(context: Context) {
        ServiceLocator.purchaseRepository().getPaymentChannels("google", false)
            .take(1)
            .subscribe({ }, { })
    }
}
