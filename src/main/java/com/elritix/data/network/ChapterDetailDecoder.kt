/*
 * Decrypts a chapter detail's content with ChapterCipher, taking the chapter id from the model and
 * the book id from construction, and returns a copy holding the content as UTF-8 text.
 */
package com.elritix.data.network

import cipher.ChapterCipher
import com.elritix.data.network.model.ChapterDetailModel

internal class ChapterDetailDecoder(private val bookId: Int) :
    (ChapterDetailModel) -> ChapterDetailModel {
    override fun invoke(p1: ChapterDetailModel): ChapterDetailModel {
        val chapterId = p1.chapterId
        val content = ChapterCipher.decrypt(bookId, chapterId, p1.content)
        return p1.copy(content = String(content, Charsets.UTF_8))
    }
}
