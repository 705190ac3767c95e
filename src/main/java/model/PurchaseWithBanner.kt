package model

data class PurchaseWithBanner(
    @JvmField val products: List<com.elritix.domain.model.PurchaseProduct>,
    @JvmField val banner: BannerInfo?,
)
