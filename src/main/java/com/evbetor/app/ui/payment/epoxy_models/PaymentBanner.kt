/*
 * A frame view that shows one promotion banner image and reports taps on it. The layout is
 * inflated and attached the first time the binding is used. A caller sets `act` and `listener`,
 * then calls `bindCover` to load the image and wire the click.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.PaymentActBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import elritix.io.component.utils.DensityUtils
import app.model.ActItem
import net.lorrefen.sxyd.app.R

class PaymentBanner @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the child layout is inflated and added only once, on first access. It is inflated
     * with attachToRoot false and then added by hand, so this frame is its only parent.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_google_play_header_new, this, false)
        addView(view)
        PaymentActBinding.bind(view)
    }

    /**
     * This must be assigned before `bindCover` runs. Otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var act: ActItem
    var listener: ((ActItem) -> Unit)? = null
    var visibleChangeListener: ((Boolean) -> Unit)? = null

    /**
     * The same drawable serves as placeholder and error image, so a failed load looks like a load
     * still in progress. The 6 dp corner radius is converted to pixels before Glide rounds the
     * bitmap.
     */
    fun bindCover() {
        Glide.with(binding.banner)
                .load(act.image)
                .placeholder(R.drawable.place_holder_cover_horizantal)
                .error(R.drawable.place_holder_cover_horizantal)
                .transform(RoundedCorners(DensityUtils.dpToPx(6))).into(binding.banner)
        // `act` is read when the tap happens, not when the listener is set. If `act` is reassigned
        // without calling bindCover again, the new item is reported. A null listener makes the tap
        // a no-op.
        binding.banner.setOnClickListener {
            listener?.invoke(act)
        }
    }

    companion object {
        const val initialValue = 0
    }
}
