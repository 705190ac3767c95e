package group.deny.app.analytics

/**
 * The store and VIP lists' name for the item analytics listener: they hand it each shown or
 * tapped book with its position data.
 */
typealias AnalyticsInfo = ItemSensorListener
