package app.model

data class VipRechargeItem(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val price: Int,
    @JvmField val currency: String,
)
