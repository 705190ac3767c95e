/*
 * A coupon popup's id, title, image and link strings.
 */
package domain

data class CouponPopupInfo(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val image: String,
    @JvmField val link: String,
)
