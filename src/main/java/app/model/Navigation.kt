/*
 * Describes a navigation entry by section, id and texts. link, action and url default to empty
 * strings.
 */
package app.model

data class Navigation(
    @JvmField val sect: Int,
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val icon: String,
    @JvmField val subtitle: String,
    @JvmField val tag: String,
    @JvmField val extra: String,
    @JvmField val link: String = "",
    @JvmField val action: String = "",
    @JvmField val url: String = "",
) {
    /**
     * pagePath repeats action and webUrl repeats url. Both are fixed at construction.
     */
    @JvmField val pagePath: String = action
    @JvmField val webUrl: String = url
}
