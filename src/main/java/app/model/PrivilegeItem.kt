/*
 * Holds a title and a cover. name and icon repeat them.
 */
package app.model

data class PrivilegeItem(
    @JvmField val title: String,
    @JvmField val cover: String,
) {
    @JvmField val name: String = title
    @JvmField val icon: String = cover
}
