package group.deny.platform_api.payment.model

/**
 * The outcome of a billing action (purchase, consume, acknowledge). Screens switch on it by
 * constant or by ordinal, so the declaration order stays.
 */
enum class ActionStatus {
    SUCCESS,
    USER_CANCEL,
    UNKNOWN_ERROR,
    PRODUCT_OWNED,
    NOT_LOGIN,
}
