/*
 * An Epoxy carousel that hands back no snap helper factory, so a fling stops wherever it ends
 * rather than settling on an item.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel

class CarouselNoSnap @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): Carousel(context, attrs, defStyleAttr) {

    var itemDecoration: RecyclerView.ItemDecoration? = null

    // No snap helper, so the carousel scrolls freely
    override fun getSnapHelperFactory() = null
}
