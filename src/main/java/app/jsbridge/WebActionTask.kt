/*
 * Runs one bridge action, chosen by taskType. TYPE_URI routes payload through DeepLinkRouter using
 * the host fragment's context. Any other value passes a non-null payload to y_2.m.
 */
package app.jsbridge

import androidx.credentials.y_2
import com.evbetor.app.ui.common.ExternalWebFragment
import navigation.deeplink.DeepLinkRouter

class WebActionTask(
    val wrapper: WebBridge, val payload: String?, val taskType: Int
) : Runnable {
    override fun run() {
        when (taskType) {
            TYPE_URI -> {
                // Requires host to be set and its fragment to be an ExternalWebFragment attached
                // to a context; otherwise this throws.
                val host = wrapper.host!!
                DeepLinkRouter.openUriString(
                    (host.fragment as ExternalWebFragment).requireContext(),
                    payload, ""
                )
            }

            else -> {
                val host = wrapper.host!!
                if (payload != null) {
                    y_2.m((host.fragment as ExternalWebFragment).requireContext(), payload)
                }
            }
        }
    }

    companion object {
        const val TYPE_URI = 0x00
        const val TYPE_MESSAGE = 0x01
    }
}
