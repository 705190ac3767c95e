/*
 * Caches the views of a detailed book row in non-null properties. They are looked up once in the
 * constructor, so binding code can set cover, texts and tag directly without searching again.
 * Every id must exist in the inflated layout, because a missing view fails the non-null assignment
 * and makes construction throw.
 */
package app.store.items

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import net.lorrefen.sxyd.app.R

class BookDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val cover: AppCompatImageView = itemView.findViewById(R.id.store_item_book_cover)
    val name: TextView = itemView.findViewById(R.id.store_item_book_name)
    val desc: TextView = itemView.findViewById(R.id.store_item_book_desc)
    val category: TextView = itemView.findViewById(R.id.store_item_book_category)
    val status: TextView = itemView.findViewById(R.id.store_item_book_status)

    init {
        // looked up but not kept as a property
        val words: TextView = itemView.findViewById(R.id.store_item_book_words)
    }

    val vipTag: View = itemView.findViewById(R.id.store_item_vip_tag)
}
