package domain

/**
 * The coupon popup answer; data is null when there is no popup to show.
 */
data class CouponPopupResponse(val data: CouponPopupInfo?)
