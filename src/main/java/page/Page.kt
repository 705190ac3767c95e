package page

/**
 * One page of a chapter as the reader lays it out: a text page or the cover page that opens the
 * first chapter.
 */
abstract class Page
