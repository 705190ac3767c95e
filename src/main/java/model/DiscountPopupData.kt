package model

data class DiscountPopupData(
    @JvmField val id: Int,
    @JvmField val message: ae.MessageResult?,
    @JvmField val banner: BannerInfo?,
    @JvmField val coinInfo: CoinInfo?,
    @JvmField val privilegeGroup: PrivilegeGroup?,
)
