package androidx.fragment.app

import android.os.Bundle
import app.jsbridge.WebBridge
import com.evbetor.app.ui.common.PaymentDialogFragment
import org.json.JSONObject

/**
 * The web bridge's launchPurchase: opens the payment dialog over the page for [product] (the
 * page's product JSON), a subscription when [isSubs]; the page's [functionId] gets the result.
 */
class c_2(
    private val bridge: WebBridge,
    private val product: JSONObject,
    private val isSubs: Boolean,
    private val functionId: String,
) : Runnable {
    override fun run() {
        val fragment = bridge.host!!.fragment
        val dialog = PaymentDialogFragment()
        dialog.arguments = Bundle().apply {
            putString("product", product.toString())
            putBoolean("is_subs", isSubs)
            putString("function_id", functionId)
        }
        dialog.show(fragment.childFragmentManager, "PaymentDialogFragment")
    }
}
