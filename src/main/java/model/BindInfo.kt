package model

/**
 * The accounts bound to the user, one item per sign-in type (e.g. "google", "line", "apple").
 */
data class BindInfo(@JvmField val items: List<Item>) {
    /** One bound account: its sign-in type and the account name or id shown for it. */
    data class Item(@JvmField val type: String, @JvmField val value: String)
}
