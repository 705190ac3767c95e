/*
 * Shows navigation entries as a single grid row inside a vlayout page: each cell binds the entry's
 * title and loads its icon with Glide, using the circle placeholder while loading and on error.
 * Column count follows the list size, so every entry gets its own column. Taps go to the supplied
 * listener as Event.NAVIGATOR with the tapped cell's adapter position.
 */
package app.home.store

import com.velverel.app.ui.bookstore.adapter.Event
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import app.model.Navigation
import app.store.items.NavigationViewHolder
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.bumptech.glide.Glide
import net.lorrefen.sxyd.app.R

class NavigationAdapter(
    private val navigations: List<Navigation>,
    private val listener: ItemClickListener
) :
    BaseStoreAdapter() {
    override fun getNavigationItem(position: Int): Navigation {
        return navigations[position]
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override fun getItemCount(): Int {
        return navigations.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every cell shares one view type, so all holders come from the same layout.
        return 5
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only builds NavigationViewHolder, so this check always passes here.
        if (holder is NavigationViewHolder) {
            val navigation = getNavigationItem(position)
            holder.name.text = navigation.title
            Glide.with(holder.icon)
                .load(navigation.icon)
                .placeholder(R.drawable.bg_circle_placeholder)
                .error(R.drawable.bg_circle_placeholder)
                .apply(RequestOptions())
                .into(holder.icon)
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // One column per navigation entry, four when there are none
        val columnCount = if (navigations.isEmpty()) 4 else navigations.size
        return GridLayoutHelper(columnCount).apply {
            // Auto expand lets the cells fill the row's width.
            setAutoExpand(true)
            setSpanSizeLookup(SingleSpanLookup())
            setBgColor(Color.WHITE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh = NavigationViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.cqsc_store_item_navigation,
                parent,
                false
            )
        )
        vh.itemView.setOnClickListener {
            // The position is read at tap time, not at creation, so it matches the holder's
            // current place; RecyclerView reports NO_POSITION (-1) if the holder is no longer
            // bound.
            listener.onItemClick(Event.NAVIGATOR, vh.bindingAdapterPosition, null)
        }
        return vh
    }
}
