/*
 * Holds a login reply: a token and uid, a message and email, remind and group fields, a UserModel
 * list under "data", and an isNew Boolean.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * The remind_stat and qq_group_* properties keep their snake_case names in Kotlin, unlike the
 * other renamed fields.
 */
data class AuthModel(
    @Json(name = "token") val token: String = "",
    @Json(name = "uid") val uid: Int = 0,
    @Json(name = "message") val message: String = "",
    @Json(name = "email") val email: String = "",
    @Json(name = "remind_stat") val remind_stat: Int = 0,
    @Json(name = "qq_group_number") val qq_group_number: String = "",
    @Json(name = "qq_group_chat") val qq_group_chat: String = "",
    @Json(name = "data") val data: List<UserModel> = emptyList(),
    @Json(name = "is_new") val isNew: Boolean = false
)
