/*
 * One book within a topic: id, name, author, intro, category, word count, status, vip, read count,
 * optional cover, recommend text and label.
 */
package domain

import model.BookCover

data class YlTopicBookInfo(
    @JvmField val bookId: Int,
    @JvmField val name: String,
    @JvmField val author: String,
    @JvmField val intro: String,
    @JvmField val category: String,
    @JvmField val wordCount: Int,
    @JvmField val status: Int,
    @JvmField val vip: Int,
    @JvmField val readNum: Int,
    @JvmField val cover: BookCover?,
    @JvmField val recommend: String,
    @JvmField val label: String,
)
