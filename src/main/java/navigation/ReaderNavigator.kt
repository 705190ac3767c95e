package navigation

import android.content.Context
import group.deny.app.reader.ReaderActivity

/**
 * Opens the reader on a book: at chapterId, or where reading stopped when it is 0 or below.
 * sourcePage and sourcePosition say where the book was opened from, for the reading analytics.
 * open is the same call under the name some callers use.
 */
object ReaderNavigator {

    @JvmStatic
    @JvmOverloads
    fun openReader(
        context: Context,
        bookId: Int,
        chapterId: Int = 0,
        sourcePage: String = "",
        sourcePosition: String? = null,
    ) {
        context.startActivity(ReaderActivity.createIntent(context, bookId, chapterId, false, sourcePage, sourcePosition))
    }

    @JvmStatic
    @JvmOverloads
    fun open(
        context: Context,
        bookId: Int,
        chapterId: Int = 0,
        sourcePage: String = "",
        sourcePosition: String? = null,
    ) = openReader(context, bookId, chapterId, sourcePage, sourcePosition)
}
