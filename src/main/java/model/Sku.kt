package model

data class Sku(
    @JvmField val purchase: com.elritix.domain.model.PurchaseProduct,
    @JvmField val priceInfo: Any?,
)
