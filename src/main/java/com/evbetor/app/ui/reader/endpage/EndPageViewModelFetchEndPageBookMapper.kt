/*
 * Wraps each loaded BookInfo in EndPageSuccess when the end-page books request succeeds.
 */
package com.evbetor.app.ui.reader.endpage

import kotlin.jvm.internal.Lambda
import model.BookInfo

internal object EndPageViewModelFetchEndPageBookMapper : Lambda<EndPageState>(1), Function1<BookInfo, EndPageState> {
    override fun invoke(p1: BookInfo): EndPageState {
        return EndPageSuccess(p1)
    }
}
