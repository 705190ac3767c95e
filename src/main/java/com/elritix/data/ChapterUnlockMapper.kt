/*
 * Stateless function object that turns a ChapterDetailNewModel into a ChapterUnlockResult by
 * calling the toChapterUnlockResult extension.
 */
package com.elritix.data

import ae.ChapterUnlockResult
import com.elritix.data.network.model.ChapterDetailNewModel
import vd.toChapterUnlockResult

internal object ChapterUnlockMapper : (ChapterDetailNewModel) -> ChapterUnlockResult {
    override fun invoke(model: ChapterDetailNewModel): ChapterUnlockResult {
        return model.toChapterUnlockResult()
    }
}
