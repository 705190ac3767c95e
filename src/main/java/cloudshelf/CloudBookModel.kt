package cloudshelf

/**
 * An entry of the cloud shelf: a book (CloudBookShelfModel) or a folder (CloudBookShelfFolderModel).
 */
abstract class CloudBookModel
