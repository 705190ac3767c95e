/*
 * Caches cover, name and VIP tag of a compact book row in non-null properties, so the layout must
 * supply all three ids or construction throws.
 */
package app.store.items

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import net.lorrefen.sxyd.app.R

class BookItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val cover: AppCompatImageView = itemView.findViewById(R.id.store_item_book_cover)
    val name: TextView = itemView.findViewById(R.id.store_item_book_name)
    val vipTag: View = itemView.findViewById(R.id.store_item_vip_tag)
}
