/*
 * Converts a network BookModel into the stored Book entity with one stateless function that copies
 * each field across, renaming a few and deriving two.
 */
package androidx.savedstate

import com.elritix.data.network.model.BookModel
import entity.Book
import entity.ImageEntity

/**
 * The app's own conversion of a server book to the row it stores, under the shrunk name its
 * callers use.
 */
object e_2 {

    /**
     * Builds the stored Book. intro and shortIntro fill caption and shortCaption, and
     * lastUpdateTime fills chapterUpdateTime. vert is an ImageEntity made from the cover's vert
     * only when a cover exists, otherwise it is null. entireSubscribe becomes true only for
     * exactly 1, so 0 or 2 both give false.
     */
    @JvmStatic
    fun F(model: BookModel): Book = Book(
        id = model.id,
        name = model.name,
        chapterCount = model.chapterCount,
        authorName = model.authorName,
        authorId = model.authorId,
        vert = model.cover?.let { ImageEntity(it.vert) },
        caption = model.intro,
        shortCaption = model.shortIntro,
        category = model.category,
        subcategory = model.subcategory,
        lastChapterId = model.lastChapterId,
        lastChapterTitle = model.lastChapterTitle,
        chapterUpdateTime = model.lastUpdateTime,
        voteNumber = model.voteNumber,
        readNumber = model.readNumber,
        status = model.status,
        label = model.label,
        tags = model.tags,
        wordCount = model.wordCount,
        sectionId = model.sectionId,
        entireSubscribe = model.entireSubscribe == 1,
        evaluation = model.evaluation,
        score = model.score,
        bookTag = model.bookTag,
        createTime = model.createTime,
        copyright = model.copyright,
        isOriginal = model.isOriginal,
        ageClass = model.ageClass,
        authorHomeLink = model.authorHomeLink,
        vipBookLabel = model.vipBookLabel
    )
}
