/*
 * Keeps the activity's no-exit-dialog flag in step with whether the book is in the library.
 */
package group.deny.app.reader

import app.model.BookExtension

class EnsureSubscribeBookExtension(private val receiver: ReaderActivity) : Function1<BookExtension, Unit> {

    override fun invoke(extension: BookExtension) {
        receiver.noExitDialog = extension.isInLibrary
    }
}
