/*
 * Shows a horizontally scrolling Epoxy list of payment models inside a FrameLayout, then
 * smooth-scrolls it to a chosen index. Callers set the models and position first, then call
 * setModelsToController. Only that call hands the models to the private controller and requests a
 * build. The scroll is posted 100 ms later, so it runs after this call returns rather than at
 * once.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.EpoxyListBinding
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import decoration.ChapterPages
import net.lorrefen.sxyd.app.R

class PaymentHorizontalScroller @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null, 0) {

    /**
     * Inflated on first access. Because init reads it, the layout is inflated and attached during
     * construction.
     */
    private val binding by lazy { inflate() }

    private fun inflate() = EpoxyListBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.item_payment_sku_group_layout,
            this,
            false
        ).also { addView(it) }
    )

    private val controller = object : EpoxyController() {

        private var currentModels: List<EpoxyModel<*>>? = null

        override fun buildModels() {
            // The only caller of requestModelBuild is setModels below, and it assigns the list
            // first. So a build it starts always finds currentModels non-null.
            add(currentModels!!)
        }

        fun setModels(models: List<EpoxyModel<*>>) {
            currentModels = models
            requestModelBuild()
        }
    }

    private var models: List<EpoxyModel<*>> = listOf()
    /**
     * The index scrolled to by setModelsToController. Set it before that call. It is read when the
     * posted runnable fires, not when the call is made.
     */
    var position: Int = 0

    init {
        binding.listView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.listView.addItemDecoration(ChapterPages())
        binding.listView.setController(controller)
    }

    fun setModels(models: List<EpoxyModel<*>>) {
        // Only stores the list. Nothing on screen changes until setModelsToController runs.
        this.models = models
    }

    fun setModelsToController() {
        controller.setModels(models)
        binding.listView.postDelayed(Runnable {
            binding.listView.smoothScrollToPosition(position)
        }, 100)
    }

}
