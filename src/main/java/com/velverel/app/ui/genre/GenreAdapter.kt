/*
 * Shows genre cards as a two-column grid section inside a vlayout DelegateAdapter. Every item uses
 * one card layout. onBindViewHolder loads the cover through Glide with rounded corners, sets the
 * title and picks one of two bottom backgrounds from labelType. onCreateLayoutHelper supplies the
 * grid that places these cards, and a null item list is treated as empty.
 */
package com.velverel.app.ui.genre

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.qiyukf.unicorn.ui.viewholder.w_2
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import elritix.io.component.utils.DensityUtils
import app.model.GenreCard
import net.lorrefen.sxyd.app.R

class GenreAdapter internal constructor(val items: List<GenreCard>?) :
    DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {


    /**
     * A null list yields zero rows, so the grid section takes no space.
     */
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever makes GenreViewHolder instances.
        val typeHolder = holder as GenreViewHolder
        val item = items?.get(position)
        // A null entry skips binding entirely, so a recycled holder keeps whatever cover, title
        // and background it showed before.
        if (item != null) {
            // RoundedCorners takes its radius in pixels, so 6 is not scaled by screen density,
            // unlike the grid gap.
            val transformOptions = RequestOptions.bitmapTransform(RoundedCorners(6))
            // Glide ties the load to the item view's context and replaces any earlier request into
            // the same ImageView. The placeholder shows while loading, and the default cover shows
            // if the load fails.
            Glide.with(typeHolder.itemView.context)
                .load(item.cover)
                .apply(
                    RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                        .error(R.drawable.sx_default_cover)
                ).apply(transformOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(typeHolder.coverImage)

            typeHolder.titleView.text = item.name

            // labelType 2 selects the first background; every other value, including 0, selects
            // the second.
            if (item.labelType == 2) {
                typeHolder.bottomBackground.setBackgroundResource(R.drawable.label_background_genre_new_1)
            } else {
                typeHolder.bottomBackground.setBackgroundResource(R.drawable.label_background_genre_new_2)
            }
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Two spans per row; the lookup set below decides how many of those spans each card
        // occupies.
        val gridLayoutHelper = GridLayoutHelper(2)
        // A 20 dp horizontal gap between columns, converted to pixels for the current density.
        gridLayoutHelper.setHGap(DensityUtils.dpToPx(20f).toInt())
        // With auto expand off, a lone card in the last row keeps its single-column width instead
        // of stretching across the row.
        gridLayoutHelper.setAutoExpand(false)
        gridLayoutHelper.spanCount = 2
        gridLayoutHelper.setSpanSizeLookup(GenreSpanSizeLookup())
        gridLayoutHelper.setBgColor(Color.WHITE)
        return gridLayoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_genre_new_1, parent, false)
        val holder = GenreViewHolder(view)
        // The listener is attached once when the holder is created, not on each bind, so rebinding
        // a recycled holder adds no further listeners.
        holder.itemView.setOnClickListener(
            w_2(
                this,
                3,
                holder,
                context
            )
        )
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports view type 2, so one card layout serves all items.
        return 2
    }

}
