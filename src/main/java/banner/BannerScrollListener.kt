package banner

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evbetor.app.widget.banner.ElritixBannerView

/**
 * When the banner settles on a page, makes it the current one and lights its dot.
 */
class BannerScrollListener(private val bannerView: ElritixBannerView) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION) {
            bannerView.currentPosition = position
            ElritixBannerView.selectIndicator(bannerView, position)
        }
    }
}
