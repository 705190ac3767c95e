/*
 * Holds the icon and title views of one menu row along with the Bundle bound to it, and gives the
 * whole row a DispatchingClickListener built with code 13. MenuAdapter sets item on each bind, so
 * it stays null until the first bind.
 */
package com.evbetor.app.ui.common

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.vip.DispatchingClickListener
import net.lorrefen.sxyd.app.R

class MenuItemViewHolder constructor(
    itemview: View,
    val onClick: (Bundle) -> Unit
) : RecyclerView.ViewHolder(itemview) {
    val icon: ImageView = itemview.findViewById(R.id.icon)
    val title: TextView = itemview.findViewById(R.id.title)
    var item: Bundle? = null

    init {
        itemView.setOnClickListener(DispatchingClickListener(this, 13))
    }
}
