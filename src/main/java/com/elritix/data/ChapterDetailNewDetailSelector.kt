package com.elritix.data

import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailNewModel

/**
 * Returns the chapter detail as is, without checking the code first.
 */
internal object ChapterDetailNewDetailSelector : Function1<ChapterDetailNewModel, ChapterDetailModel> {
    @Override
    override fun invoke(model: ChapterDetailNewModel): ChapterDetailModel {
        return model.chapterDetail;
    }
}
