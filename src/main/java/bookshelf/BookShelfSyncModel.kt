package bookshelf

/**
 * An entry of a shelf sync request: a book (BookShelfSyncBookModel) or a folder
 * (BookShelfSyncFolderModel).
 */
abstract class BookShelfSyncModel
