/*
 * Maps a ChapterDetailNewModel to a ChapterUnlockResult through toChapterUnlockResult, the same
 * conversion ChapterUnlockMapper performs, and holds no state.
 */
package com.elritix.data

import ae.ChapterUnlockResult
import com.elritix.data.network.model.ChapterDetailNewModel
import vd.toChapterUnlockResult

internal object ChapterUnlockFallbackMapper : (ChapterDetailNewModel) -> ChapterUnlockResult {
    override fun invoke(model: ChapterDetailNewModel): ChapterUnlockResult {
        return model.toChapterUnlockResult()
    }
}
