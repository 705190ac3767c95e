/*
 * Builds a ChapterMap that copies autoPay and keeps every chapter key. Each chapter keeps its cost
 * text, and each value in its inner data map is converted with g0_2.c0 under the same key. Both
 * maps are returned as mutable maps.
 */
package com.elritix.data

import androidx.work.g0_2
import com.elritix.data.network.model.UserActionDialogDataModel
import app.model.ChapterInfo
import app.model.ChapterMap

internal object UserActionDialogDataMapper : (UserActionDialogDataModel) -> ChapterMap {

    override fun invoke(model: UserActionDialogDataModel): ChapterMap {
        return ChapterMap(
            autoPay = model.autoPay,
            data = model.data.mapValues {
                ChapterInfo(
                    costText = it.value.costText,
                    data = it.value.data.mapValues { v -> g0_2.c0(v.value) }.toMutableMap()
                )
            }.toMutableMap()
        )
    }
}
