/*
 * Holds the banner widget of a store row, found once by id when the holder is built.
 */
package app.store.items

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.lorrefen.sxyd.app.R

import com.evbetor.app.widget.banner.ElritixBannerView

class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val banner: ElritixBannerView = itemView.findViewById(R.id.book_store_banner)
}
