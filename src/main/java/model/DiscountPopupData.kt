/*
 * Bundles a discount popup's id with an optional message, banner, coin section and privilege
 * group.
 */
package model

import ae.MessageResult

data class DiscountPopupData(
    @JvmField val id: Int,
    @JvmField val message: MessageResult?,
    @JvmField val banner: BannerInfo?,
    @JvmField val coinInfo: CoinInfo?,
    @JvmField val privilegeGroup: PrivilegeGroup?,
)
