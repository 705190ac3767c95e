/*
 * Adapts any function over the chapter detail model into one that returns Unit by discarding its
 * result.
 */
package com.elritix.data

import com.elritix.data.network.model.ChapterDetailNewModel

internal class ChapterDetailNewSuccessHandler(val handleSuccess: Function1<ChapterDetailNewModel, *>): Function1<ChapterDetailNewModel, Unit> {
    @Override
    override fun invoke(model: ChapterDetailNewModel) {
        handleSuccess.invoke(model)
    }
}
