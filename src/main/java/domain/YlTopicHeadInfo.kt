/*
 * A topic's header: id, title, subtitle, description, cover and background strings, book count,
 * read count and updateTime.
 */
package domain

data class YlTopicHeadInfo(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val description: String,
    @JvmField val cover: String,
    @JvmField val background: String,
    @JvmField val bookCount: Int,
    @JvmField val readNum: Int,
    @JvmField val updateTime: Long,
)
