/*
 * Describes a recommendation section with untyped content lists, counts, availability, and
 * more-link texts. position, name and the extra lists are optional.
 */
package app.model

/**
 * items defaults to the same books list object, not a copy. navigators, banners, collections,
 * ebooks, comics and audios default to empty lists.
 */
data class RecommendData(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val type: Int,
    @JvmField val books: List<Any>,
    @JvmField val totalCount: Int,
    @JvmField val limitTime: Int,
    @JvmField val availability: Int,
    @JvmField val action: String,
    @JvmField val moreAction: String,
    @JvmField val moreText: String,
    @JvmField val moreUrl: String,
    @JvmField val position: Int = 0,
    @JvmField val name: String = "",
    @JvmField val items: List<Any> = books,
    @JvmField val navigators: List<Any> = emptyList(),
    @JvmField val banners: List<Any> = emptyList(),
    @JvmField val collections: List<Any> = emptyList(),
    @JvmField val ebooks: List<Any> = emptyList(),
    @JvmField val comics: List<Any> = emptyList(),
    @JvmField val audios: List<Any> = emptyList(),
) {
    /**
     * subtitle repeats name, so it is empty when name is left out.
     */
    @JvmField val subtitle: String = name
}
