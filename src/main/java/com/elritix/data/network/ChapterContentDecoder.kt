/*
 * Decrypts a fetched chapter's content into raw bytes with ChapterCipher, keyed by the book and
 * chapter ids given at construction.
 */
package com.elritix.data.network

import cipher.ChapterCipher
import com.elritix.data.network.model.ChapterContentModel

internal class ChapterContentDecoder(
    private val bookId: Int,
    private val chapterId: Int
) : (ChapterContentModel) -> ByteArray {
    override fun invoke(p1: ChapterContentModel): ByteArray {
        return ChapterCipher.decrypt(bookId, chapterId, p1.content)
    }
}
