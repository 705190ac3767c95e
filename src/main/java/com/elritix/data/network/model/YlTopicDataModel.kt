/*
 * Parses a topic page into a nullable header and a list of book entries; Head and Book are nested
 * classes, so their names are scoped to this model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * head defaults to null when absent, so a page without a header must be handled, while books
 * defaults to empty. In Book the keys carry prefixes: book_intro fills intro, class_name fills
 * category and book_words fills wordCount. book_cover is a nullable ImageModel rather than a URL
 * string, and book_score stays a string. Head.bookCount is sent separately and is not checked
 * against the size of books.
 */
data class YlTopicDataModel(
    @Json(name = "head") val head: Head? = null,
    @Json(name = "books") val books: List<Book> = emptyList()
) {
    /** The topic's header. */
    data class Head(
        @Json(name = "id") val id: Int = 0,
        @Json(name = "title") val title: String = "",
        @Json(name = "desc") val desc: String = "",
        @Json(name = "cover") val cover: String = "",
        @Json(name = "label") val label: String = "",
        @Json(name = "link") val link: String = "",
        @Json(name = "book_count") val bookCount: Int = 0,
        @Json(name = "read_count") val readCount: Int = 0,
        @Json(name = "updated") val updated: Long = 0L
    )

    /** One book of the topic. */
    data class Book(
        @Json(name = "book_id") val bookId: Int = 0,
        @Json(name = "book_name") val bookName: String = "",
        @Json(name = "author_name") val authorName: String = "",
        @Json(name = "book_intro") val intro: String = "",
        @Json(name = "class_name") val category: String = "",
        @Json(name = "book_status") val status: Int = 0,
        @Json(name = "book_words") val wordCount: Int = 0,
        @Json(name = "read_num") val readNum: Int = 0,
        @Json(name = "book_label") val label: String = "",
        @Json(name = "book_cover") val cover: ImageModel? = null,
        @Json(name = "book_score") val score: String = "",
        @Json(name = "book_tag") val tag: String = ""
    )
}
