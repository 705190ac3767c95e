// Part of the backend stand-in (see ReaderServer.kt): the books, chapters, genres, store channels,
// banners, sections, rankings, topics and products read from store.json, and the JSON shapes the
// app's network models read for them (snake_case names).
package server

import com.squareup.moshi.Moshi
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)

    fun parse(text: String): Any? = adapter.fromJson(text)

    fun write(value: Any?): String = adapter.toJson(value)

    /** A JSON value as request text: whole numbers without ".0". */
    fun text(value: Any): String =
        if (value is Double && value == Math.floor(value)) value.toLong().toString() else value.toString()
}

@Suppress("UNCHECKED_CAST")
private fun Any?.obj() = this as Map<String, Any?>

@Suppress("UNCHECKED_CAST")
private fun Any?.objs() = (this as? List<Map<String, Any?>>) ?: emptyList()

private fun Any?.num(): Int = (this as? Number)?.toInt() ?: 0

class Chapter(val id: Int, val title: String, val price: Int, val text: String)

class Book(
    val id: Int, val title: String, val author: String, val genre: Genre, val section: Int, val status: Int,
    val tags: List<String>, val reads: Int, val score: String, val updated: Long, val intro: String,
    val vipOnly: Boolean, val chapters: List<Chapter>,
) {
    val words: Int get() = chapters.sumOf { it.text.split(Regex("\\s+")).size }
    fun chapter(id: Int) = chapters.firstOrNull { it.id == id }
}

class Genre(val id: Int, val name: String, val section: Int, val color: String)

class Catalog(text: String) {
    val data = Json.parse(text).obj()
    val genres = data["genres"].objs().map {
        Genre(it["id"].num(), it["name"] as String, it["section"].num(), it["color"] as String)
    }
    val books = data["books"].objs().map { b ->
        Book(
            b["id"].num(), b["title"] as String, b["author"] as String,
            genres.first { it.id == b["genre"].num() }, b["section"].num(), b["status"].num(),
            (b["tags"] as List<*>).map { it as String }, b["reads"].num(), b["score"] as String,
            (b["updated"] as Number).toLong(), b["intro"] as String, b["vip_only"] == true,
            b["chapters"].objs().map { Chapter(it["id"].num(), it["title"] as String, it["price"].num(), it["text"] as String) },
        )
    }
    var baseUrl = ""

    fun list(name: String) = data[name].objs()

    fun book(id: Int) = books.firstOrNull { it.id == id } ?: throw Errors.notFound("Book $id")

    fun cover(book: Book) = "${baseUrl}cover/${book.id}.png"

    /** A book as BookModel / SearchBookModel and the other book shapes read it. */
    fun bookJson(book: Book, extra: Map<String, Any?> = emptyMap()): Map<String, Any?> {
        val last = book.chapters.last()
        return linkedMapOf(
            "book_id" to book.id, "book_name" to book.title, "author_name" to book.author,
            "book_intro" to book.intro, "book_short_intro" to book.intro.substringBefore(',').substringBefore('.'),
            "book_cover" to mapOf("vert" to cover(book)), "book_label" to book.tags.joinToString(","),
            "book_tags" to book.tags.joinToString(","), "book_status" to book.status, "book_words" to book.words,
            "book_chapters" to book.chapters.size, "last_chapter_id" to last.id, "last_chapter_title" to last.title,
            "book_update" to book.updated, "class_id" to book.genre.id, "class_name" to book.genre.name,
            "subclass_id" to book.genre.id, "subclass_name" to book.genre.name, "section_id" to book.section,
            "read_num" to book.reads, "book_score" to book.score, "vip_book_label" to if (book.vipOnly) 1 else 0,
            "whole_subscribe" to 0, "first_chapter_id" to book.chapters.first().id,
        ) + extra
    }

    fun chapterRef(book: Book, chapter: Chapter?) = chapter?.let {
        mapOf("chapter_id" to it.id, "chapter_title" to it.title, "vip" to if (it.price > 0) 1 else 0)
    }

    /** Books matching a keyword in title, author, tags, genre or intro. */
    fun search(keyword: String, section: Int = 0) = books.filter { b ->
        (section == 0 || b.section == section) && keyword.isNotBlank() && listOf(b.title, b.author, b.genre.name, b.intro)
            .plus(b.tags).any { it.contains(keyword.trim(), ignoreCase = true) }
    }

    /** One solid placeholder per book, in its genre's colour. */
    fun coverPng(bookId: Int): ByteArray {
        val colour = books.firstOrNull { it.id == bookId }?.genre?.color ?: "#888888"
        val image = BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color.decode(colour); fillRect(0, 0, 90, 120); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
