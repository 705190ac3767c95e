/*
 * Fails a chapter whose content is empty or only whitespace with an IOException as the Single's
 * error, and otherwise emits the same model unchanged, a shape that fits flatMap.
 */
package com.elritix.data.network

import com.elritix.data.network.model.ChapterContentModel
import io.reactivex.Single
import io.reactivex.SingleSource
import java.io.IOException

internal object ChapterContentValidator :
    (ChapterContentModel) -> SingleSource<out ChapterContentModel> {
    override fun invoke(p1: ChapterContentModel): SingleSource<out ChapterContentModel> {
        return if (p1.content.isBlank()) {
            Single.error(IOException())
        } else {
            Single.just(p1)
        }
    }
}
