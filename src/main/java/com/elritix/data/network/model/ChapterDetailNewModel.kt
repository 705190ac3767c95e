/*
 * Wraps a ChapterDetailModel with a code, an error_code and a message. The chapter defaults to an
 * empty instance, while balance stays nullable.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class ChapterDetailNewModel(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "error_code") val errorCode: Int = 0,
    @Json(name = "message") val message: String = "",
    @Json(name = "chapter") val chapterDetail: ChapterDetailModel = ChapterDetailModel(),
    @Json(name = "balance") val balance: BalanceModel? = null
)
