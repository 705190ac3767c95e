/*
 * Turns a fetched catalog into domain chapters in catalog order, tagging each one with the book id
 * given at construction.
 */
package com.elritix.data

import com.elritix.data.network.model.SimpleBookCatalogModel
import app.model.Chapter
import vd.toChapter

internal class BookCatalogChaptersLambda(private val bookId: Int) :
    (SimpleBookCatalogModel) -> List<Chapter> {
    override fun invoke(it: SimpleBookCatalogModel): List<Chapter> {
        return it.chapters.map { model ->
            model.toChapter(bookId)
        }
    }

}
