/*
 * Keeps only read logs with a positive chapter id, so zero is rejected.
 */
package group.deny.app.reader

import app.model.ReadLog

object ReadLogFilter : (ReadLog) -> Boolean {
    override fun invoke(it: ReadLog) = it.chapterId > 0
}
