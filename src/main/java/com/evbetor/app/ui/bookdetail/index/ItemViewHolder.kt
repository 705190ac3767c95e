/*
 * Holds a catalog row's name text and VIP lock icon; requireViewById throws if either id is
 * missing from the row layout.
 */
package com.evbetor.app.ui.bookdetail.index

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.lorrefen.sxyd.app.R

class ItemViewHolder(view: View) {
    val nameView: TextView = view.requireViewById<TextView>(R.id.item_index_name)
    val lockIcon: ImageView = view.requireViewById<ImageView>(R.id.item_vip_lock)
}
