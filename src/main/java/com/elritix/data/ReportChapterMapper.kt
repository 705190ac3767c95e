/*
 * Converts a chapter complaint response into a complaint result through g0_2.G.
 */
package com.elritix.data

import app.model.ComplaintResult
import com.elritix.data.network.model.ComplaintChapterModel

/**
 * Report chapter mapper.
 *
 */
internal class ReportChapterMapper(
    private val owner: BookDataRepository,
    private val bookId: Int, private val chapterId: Int
) : (ComplaintChapterModel) -> ComplaintResult {
    override fun invoke(it: ComplaintChapterModel): ComplaintResult {
        // A result code of 1 aborts the mapping with a NullPointerException, so the caller
        // receives an error instead of a result.
        if (it.result.code == 1) {
            throw NullPointerException()
        }
        return androidx.work.g0_2.G(it)
    }
}
