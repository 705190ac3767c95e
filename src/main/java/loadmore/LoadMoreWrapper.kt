package loadmore

import androidx.recyclerview.widget.RecyclerView

/** A list's load-more footer, as the store pages hold it. */
class LoadMoreWrapper(@JvmField val adapter: LoadMoreAdapter) {

    fun setLoadMoreEnabled(enabled: Boolean) = adapter.setLoadMoreEnabled(enabled)

    companion object {
        @JvmStatic
        fun wrap(innerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) = LoadMoreWrapper(LoadMoreAdapter(innerAdapter))
    }
}
