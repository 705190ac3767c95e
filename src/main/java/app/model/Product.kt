/*
 * Describes a product by id, channel, bundle id, notify URL and name.
 */
package app.model

data class Product(
    @JvmField val id: String,
    @JvmField val channel: String,
    @JvmField val bundleId: String,
    @JvmField val notifyUrl: String,
    @JvmField val name: String,
)
