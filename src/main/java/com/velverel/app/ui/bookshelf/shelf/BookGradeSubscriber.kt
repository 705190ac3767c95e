/*
 * Rebuilds the view model's recommendation list from graded books and publishes it through
 * gradeSubject. Each GradeBook becomes a ShelfBook that keeps only its id, name, author, score and
 * intro. All other Book fields are zero, empty or false. Its extension is flagged as an
 * interesting recommendation and tagged with the groupId.
 */
package com.velverel.app.ui.bookshelf.shelf

import app.model.Book
import app.model.BookExtension
import app.model.GradeBook
import app.model.ShelfBook

internal class BookGradeSubscriber(
    private val viewModel: ShelfViewModel
) : (List<GradeBook>) -> Unit {
    override fun invoke(p1: List<GradeBook>) {
        // Clearing first means each emission replaces the previous recommendations instead of
        // adding to them.
        viewModel.books.clear()
        p1.map {
            viewModel.books.add(
                ShelfBook(
                    Book(
                        it.bookId, 0, 0, it.bookName, "", "", "", "", "", 0L, 0, 0, "", 0, 0, "", "", false, 0, 0,
                        "", "", it.author, 0L, false, 0.0f, "", 0L, "", 0, "", "", 0, ""
                    ),
                    BookExtension(it.bookId, 0, 0, 0, "", 0L, false, false, 0, false, it.score, it.intro, 0, true, it.intro).apply {
                        isInterestingRecommendation = true
                        interestingRecommendationTag = it.groupId
                    }
                )
            )
        }
        // Drop recommendations for books that are already on the shelf
        if (viewModel.selectedBooks.isNotEmpty()) {
            viewModel.books.removeAll(viewModel.books.filter {
                    shelfBook -> viewModel.selectedBooks.any { it.extension.bookId == shelfBook.extension.bookId }
            })
        }
        // Nothing is emitted when every recommendation was already shelved. For example, ids 1, 2
        // and 3 with 2 on the shelf emit books 1 and 3.
        if (viewModel.books.isNotEmpty()) {
            viewModel.gradeSubject.onNext(viewModel.books)
        }
    }
}
