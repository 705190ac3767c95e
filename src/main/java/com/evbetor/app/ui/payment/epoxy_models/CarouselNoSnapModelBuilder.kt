package com.evbetor.app.ui.payment.epoxy_models

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel

/** The setters of a CarouselNoSnapModel that a controller's builder block uses. */
interface CarouselNoSnapModelBuilder {
    fun id(key: CharSequence?): EpoxyModel<CarouselNoSnap>

    fun paddingDp(paddingDp: Int): CarouselNoSnapModelBuilder

    fun itemDecoration(itemDecoration: RecyclerView.ItemDecoration?): CarouselNoSnapModelBuilder

    fun models(models: List<EpoxyModel<*>>): CarouselNoSnapModelBuilder
}
