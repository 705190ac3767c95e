package listener

import android.view.View
import com.evbetor.app.ui.search.SearchActivity
import com.evbetor.app.ui.search.SearchHintFragment
import elritix.io.component.widget.FlowLayout
import org.greenrobot.eventbus.EventBus

/**
 * Taps on the hot keywords of the search hints ([kind] 3): the tapped keyword is searched through
 * SearchActivity's history event.
 */
class IndexedItemClickListener(private val fragment: SearchHintFragment, private val kind: Int) :
    FlowLayout.OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        val keyword = fragment.hotKeywords[position].toString()
        EventBus.getDefault().post(SearchActivity.HistoryEvent.EVENT.setKeyword(keyword))
    }
}
