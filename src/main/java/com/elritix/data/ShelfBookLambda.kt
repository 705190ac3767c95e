/*
 * Turns each joined library-and-book row into a ShelfBook. The ShelfBook pairs a Book, built from
 * the row's book part, with a BookExtension, built from its library part, and keeps the rows'
 * order and count.
 */
package com.elritix.data

import app.model.Book
import app.model.BookExtension
import app.model.ShelfBook
import entity.ExtendBook
import model.BookCover

/**
 * extend_book rows as the shelf and history tabs list them: the book with the user's reading state
 * of it. The book's update flag is the stored bookUpdateState.
 */
internal object ShelfBookLambda : (List<ExtendBook>) -> List<ShelfBook> {
    override fun invoke(rows: List<ExtendBook>): List<ShelfBook> = rows.map { m ->
        val b = m.book
        // Fields the row lacks get fixed values: isRecommend is false, endStatus, analyticsLabel,
        // properties, recTypeId and rankId are empty, and groupId is 0. shortCaption fills both
        // shortIntro and subtitle, lastReadTime is the library row's readTime, and a null vert
        // gives an empty cover.
        ShelfBook(
            Book(
                id = b.id, sectionId = b.sectionId, authorId = b.authorId, name = b.name, intro = b.caption,
                shortIntro = b.shortCaption, category = b.category, subcategory = b.subcategory,
                lastChapterTitle = b.lastChapterTitle, updateTime = b.chapterUpdateTime, chapterCount = b.chapterCount,
                wordCount = b.wordCount, label = b.label, status = b.status, vip = b.vipBookLabel, tags = b.tags,
                evaluation = b.evaluation, hasUpdate = b.bookUpdateState, lastChapterId = b.lastChapterId,
                readNumber = b.readNumber, subtitle = b.shortCaption, ageClass = b.ageClass, authorName = b.authorName,
                lastReadTime = m.readTime, isRecommend = false, score = b.score, endStatus = "", createTime = b.createTime,
                analyticsLabel = "", groupId = 0, properties = "", recTypeId = "", voteNumber = b.voteNumber, rankId = "",
                cover = BookCover(b.vert?.vert ?: "")
            ),
            BookExtension(b.id, m.chapterId, m.chapterPosition, m.indexPosition, m.chapterTitle, m.readTime, m.favorite,
                m.autoSubscribe, m.uid, m.favorite)
        )
    }
}
