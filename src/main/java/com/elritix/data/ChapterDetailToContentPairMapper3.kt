/*
 * Converts one network chapter detail model into a domain ChapterContentPair within a single
 * stateless call.
 */
package com.elritix.data

import domain.ChapterContentPair
import com.elritix.data.network.model.ChapterDetailModel
import mapper.ModelMapper
import converter.ChapterDetailConverter

/**
 * Pairs ModelMapper's chapter detail with the formatted content, detail first.
 */
internal object ChapterDetailToContentPairMapper3 : Function1<ChapterDetailModel, ChapterContentPair> {
    @Override
    override fun invoke(model: ChapterDetailModel): ChapterContentPair {
        // Arguments evaluate left to right, so the content is formatted only after the detail
        // mapping has succeeded.
        return ChapterContentPair.of(ModelMapper.toChapterDetail(model), ChapterDetailConverter.ChapterDetailFormatter.format(model.content))
    }
}
