/*
 * Chapter-id predicate that accepts every array, an empty one included.
 */
package group.deny.app.reader

object ChapterIdsAlwaysTrue : (Array<String>) -> Boolean {
    override fun invoke(chapters: Array<String>) = true
}
