/*
 * Builds the payment list's Epoxy models from the channels and SKUs given to setProducts, an
 * optional banner from setActBanner and the channel chosen through updateCurrentChannel; each
 * setter stores its value and requests a rebuild. The models come in a fixed order: the banner,
 * the channel title, a horizontal carousel of channels, the SKU title, one item per SKU and a
 * footer. Every click goes through onItemClicked to a single listener with a code: 13 for a SKU,
 * 14 for the banner and 15 for a channel.
 */
package com.evbetor.app.ui.payment

import model.Sku
import com.airbnb.epoxy.EpoxyController
import com.evbetor.app.ui.payment.epoxy_helpers.EpoxyOnItemClickListener
import com.evbetor.app.ui.payment.epoxy_helpers.carouselNoSnapBuilder
import com.evbetor.app.ui.payment.epoxy_models.PaymentBannerItem_
import com.evbetor.app.ui.payment.epoxy_models.PaymentChannelItem_
import com.evbetor.app.ui.payment.epoxy_models.PaymentChannelTitleItem_
import com.evbetor.app.ui.payment.epoxy_models.PaymentFooterItem
import com.evbetor.app.ui.payment.epoxy_models.PaymentSkuItem2
import com.evbetor.app.ui.payment.epoxy_models.PaymentSkuListTitleItem_
import listener.BannerVisibleChangeListener
import app.model.ActResponse
import app.model.PaymentChannel

class PaymentController : EpoxyController() {

  private var paymentChannels: List<PaymentChannel>? = null
  internal var currentSelectedChannel: String? = null
  var skus: List<Sku>? = null
    private set

  private var bannerItemVisibleChangeListener: BannerVisibleChangeListener? = null
  private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

  private var act: ActResponse? = null

  private fun onBannerVisibleChangeListener(
    resourceType: String,
    entityId: String,
    action: String,
    visibility: Boolean
  ) {
    bannerItemVisibleChangeListener?.invoke(resourceType, entityId, action, visibility)
  }

  internal fun onItemClicked(position: Int, data: Any? = null, channel: String? = null) {
    epoxyOnItemClickListener?.onClick(position, data, channel)
  }

  override fun buildModels() {
    val skuList = skus
    val channelList = paymentChannels
    // If either list is null or empty, no models are built at all, not even the banner or footer.
    if (skuList.isNullOrEmpty() || channelList.isNullOrEmpty()) return
    // Only the first act item becomes a banner, and only when the act response has items.
    act?.takeIf { it.items.isNotEmpty() }?.let { act ->
      val item = act.items[0]
      PaymentBannerItem_()
        .id("bannerItem_payment")
        .act(item)
        .onClick { actItem -> onItemClicked(14, actItem) }
        .onVisible { value ->
          onBannerVisibleChangeListener(
            "2",
            item.id.toString(),
            item.title.toString(),
            value!!
          )
        }
        .addTo(this)
    }
    PaymentChannelTitleItem_()
      .id("header channel title")
      .singleChannel(channelList.size <= 1)
      .addTo(this)
    carouselNoSnapBuilder {
      id("carouselNoSnap")
      paddingDp(0)
      // Mode 0 spacing gives the first channel 16dp on the left, the others 20dp, and the last one
      // 20dp on the right.
      itemDecoration(ChannelSpacingDecoration(channelList, 0))
      channelList.forEachIndexed { i, it ->
        this@carouselNoSnapBuilder.add(
          PaymentChannelItem_()
            .id("paymentChannelItem $i ${it.code}")
            .paymentChannel(it)
            .enableSwitch(channelList.size > 1)
            .apply {
              // With a single channel the item is never selected and ignores clicks.
              if (this@PaymentController.paymentChannels?.size == 1) {
                selected(false)
                listener { }
              } else {
                // A channel is selected when its code equals currentSelectedChannel; while that is
                // null, none is.
                selected(this@PaymentController.currentSelectedChannel == it.code)
                listener { onItemClicked(15, it.code) }
              }
            }
        )
      }
    }
    PaymentSkuListTitleItem_().id("header sku title").addTo(this@PaymentController)
    skuList.forEachIndexed { i, sku ->
      PaymentSkuItem2()
        .id("paymentSkuItem ${sku.product.id} $i ${currentSelectedChannel}")
        .sku(sku)
        .channel(currentSelectedChannel ?: "")
        .onClick { s -> onItemClicked(13, s) }
        .addTo(this@PaymentController)
    }
    PaymentFooterItem()
      .id("footer item")
      .addTo(this)
  }

  fun setActBanner(act: ActResponse) {
    this.act = act
    // Before products arrive buildModels would return early anyway, so the act is only stored here
    // and appears at the next setProducts.
    if (skus == null) return
    requestModelBuild()
  }

  fun setOnBannerItemVisibleChangeListener(l: BannerVisibleChangeListener?) {
    bannerItemVisibleChangeListener = l
  }

  fun setOnEpoxyItemClickedListener(l: EpoxyOnItemClickListener?) {
    epoxyOnItemClickListener = l
  }

  fun setProducts(channels: List<PaymentChannel>, list: List<Sku>) {
    this.skus = list
    this.paymentChannels = channels
    requestModelBuild()
  }

  /**
   * The rebuild runs even when the same channel is passed again.
   */
  fun updateCurrentChannel(channel: String) {
    currentSelectedChannel = channel
    requestModelBuild()
  }
}
