package banner

import app.model.ActItem

/**
 * Told which act was tapped in an ElritixBannerView.
 */
interface ActionConsumer {
    fun onBannerClick(item: ActItem)
}
