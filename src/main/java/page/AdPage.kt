package page

/**
 * The page before a chapter's text that holds no text: the book cover on the first chapter. Its
 * owner draws it through its callback.
 */
class AdPage : Page()
