/*
 * Caches the views of a ranked book row, including its rank index and hot text, found once at
 * construction; a missing id in the layout fails the non-null assignment and throws.
 */
package app.store.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.lorrefen.sxyd.app.R

class RankingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val cover: ImageView = itemView.findViewById(R.id.store_item_book_cover)

    val index: TextView = itemView.findViewById(R.id.index)

    val name: TextView = itemView.findViewById(R.id.store_item_book_name)

    val vipTag: View = itemView.findViewById(R.id.store_item_vip_tag)

    val hotText: TextView = itemView.findViewById(R.id.store_item_book_hot)
}
