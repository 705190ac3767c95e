/*
 * Shows menu entries, each a Bundle whose "icon" and "title" strings fill an
 * external_web_menu_item row, with the icon loaded through Glide. Clicks are not handled here:
 * onClick is passed into every MenuItemViewHolder, which keeps the Bundle bound to it as item.
 */
package com.evbetor.app.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import net.lorrefen.sxyd.app.R

class MenuAdapter(private val onClick: (Bundle) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill this list directly, and the adapter does not notify itself when it changes.
     */
    val items = ArrayList<Bundle>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // There is only one view type, so every holder is a MenuItemViewHolder.
        holder as MenuItemViewHolder
        items[position].let {
            holder.item = it
            Glide.with(holder.icon).load(it.getString("icon")).into(holder.icon)
            holder.title.text = it.getString("title")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.external_web_menu_item, parent, false)
        return MenuItemViewHolder(view, onClick)
    }
}
