/*
 * Maps the free-info response to BookFreeInfo. nonMember is true only when the field equals 1.
 */
package com.elritix.data

import ae.BookFreeInfo
import com.elritix.data.network.model.BookFreeInfoModel

internal object GetBookFreeInfoLambda : (BookFreeInfoModel) -> BookFreeInfo {
    override fun invoke(it: BookFreeInfoModel): BookFreeInfo {
        return BookFreeInfo(
            nonMember = it.nonMember == 1
        )
    }

}
