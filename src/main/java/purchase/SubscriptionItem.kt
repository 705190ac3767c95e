package purchase

/** A subscription the store holds for this account: its product, token and whether it is acknowledged. */
data class SubscriptionItem(
    @JvmField val sku: String,
    @JvmField val purchaseToken: String,
    @JvmField val acknowledged: Boolean,
)
