/*
 * Converts each action detail in a keyed map with g0_2.c0, keeping the keys, and returns a mutable
 * map; an empty input yields an empty map.
 */
package com.elritix.data

import androidx.work.g0_2
import com.elritix.data.network.model.UserActionPopActionDetailModel
import app.model.ActionDetail

internal object UserActionDialogPageDataMapper :
    (Map<String, UserActionPopActionDetailModel>) -> Map<String, ActionDetail> {

    override fun invoke(details: Map<String, UserActionPopActionDetailModel>): Map<String, ActionDetail> {
        return details.mapValues { g0_2.c0(it.value) }.toMutableMap()
    }
}
