package group.deny.platform_api.payment

/** What a store product is: bought once and consumed (coins), or a subscription (VIP). */
enum class SkuType {
    CONSUMABLE,
    SUBSCRIPTION,
}
