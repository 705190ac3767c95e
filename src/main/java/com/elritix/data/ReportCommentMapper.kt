/*
 * Converts a comment complaint response to a complaint result via g0_2.G, without checking its
 * result code.
 */
package com.elritix.data

import app.model.ComplaintResult
import com.elritix.data.network.model.ComplaintChapterModel

/**
 * Report comment mapper.
 *
 */
internal object ReportCommentMapper : (ComplaintChapterModel) -> ComplaintResult {
    override fun invoke(it: ComplaintChapterModel) = androidx.work.g0_2.G(it)
}
