/*
 * An Epoxy controller declares a CarouselNoSnap row in a builder block. Setters in the block go
 * straight to the model by delegation, while add only collects child models.
 */
package com.evbetor.app.ui.payment.epoxy_helpers

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.evbetor.app.ui.payment.epoxy_models.CarouselNoSnapModel
import com.evbetor.app.ui.payment.epoxy_models.CarouselNoSnapModelBuilder

/** Builds a CarouselNoSnap row from the models added in [modelInitializer] and adds it to this controller. */
inline fun EpoxyController.carouselNoSnapBuilder(modelInitializer: EpoxyCarouselNoSnapBuilder.() -> Unit): CarouselNoSnapModel {
    val builder = EpoxyCarouselNoSnapBuilder().apply(modelInitializer)
    // The children collected by add go to the model in one call after the block has run.
    builder.carouselNoSnapModel.models(builder.models)
    add(builder.carouselNoSnapModel)
    return builder.carouselNoSnapModel
}

class EpoxyCarouselNoSnapBuilder(
    val carouselNoSnapModel: CarouselNoSnapModel = CarouselNoSnapModel()
) : CarouselNoSnapModelBuilder by carouselNoSnapModel {
    /**
     * Child models in the order add received them.
     */
    val models = ArrayList<EpoxyModel<*>>()

    fun add(model: EpoxyModel<*>) {
        models.add(model)
    }
}
