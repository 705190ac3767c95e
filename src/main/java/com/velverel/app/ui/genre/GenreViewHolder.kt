/*
 * Caches the cover image, bottom background and title views of one genre card, so binding repeats
 * no findViewById lookups.
 */
package com.velverel.app.ui.genre

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.lorrefen.sxyd.app.R

class GenreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val coverImage: ImageView = itemView.findViewById(R.id.item_genre_cover)
    val bottomBackground: View = itemView.findViewById(R.id.item_genre_bottom_bg)
    val titleView: TextView = itemView.findViewById(R.id.item_genre_title)
}
