/*
 * Keeps the icon and label of a navigation entry, found once at construction; both ids must exist
 * in the layout or the constructor throws.
 */
package app.store.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.lorrefen.sxyd.app.R

class NavigationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val icon: ImageView = itemView.findViewById(R.id.store_item_navigation_icon)

    val name: TextView = itemView.findViewById(R.id.store_item_navigation_name)
}
