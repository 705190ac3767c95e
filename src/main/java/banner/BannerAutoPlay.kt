package banner

import com.evbetor.app.widget.banner.ElritixBannerView

/**
 * Moves the banner to its next page and comes back after the banner's interval, while the
 * banner has more than one page.
 */
class BannerAutoPlay(private val bannerView: ElritixBannerView) : Runnable {

    override fun run() {
        if (bannerView.adapter.items.size > 1) {
            bannerView.currentPosition++
            bannerView.recyclerView.smoothScrollToPosition(bannerView.currentPosition)
        }
        bannerView.handler.postDelayed(this, bannerView.intervalMillis)
    }
}
