package app.model

/** A VIP plan on sale; [price] is the decimal amount in [currency]. */
data class VipRechargeItem(
    @JvmField val productId: String,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val price: String,
    @JvmField val currency: String,
    @JvmField val isOwned: Boolean = false,
    @JvmField val isDisabled: Boolean = false,
    @JvmField val showStatus: Boolean = false,
) {
    @JvmField val name: String = title
}
