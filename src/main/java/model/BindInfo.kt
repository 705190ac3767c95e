package model

/**
 * The accounts bound to the user, one item per sign-in type (e.g. "google", "line", "apple").
 */
data class BindInfo(@JvmField val items: List<Item>) {
    /** The bound accounts (the items) under the name the unbind confirm dialog reads. */
    val accounts: List<Item> get() = items

    /** One bound account: its sign-in type and the account name or id shown for it. */
    data class Item(@JvmField val type: String, @JvmField val value: String) {
        /** The sign-in type, e.g. "apple". */
        val sns: String get() = type
    }
}
