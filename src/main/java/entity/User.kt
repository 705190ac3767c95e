package entity

/** A row of `user`; the signed-in user is the one with a token and the latest login time. */
data class User(
    val uid: Int,
    var nickname: String = "",
    var token: String? = null,
    var lastLoginTime: Long = 0,
    var readBook: Int = 0,
    var list: Int = 0,
    var fb: Int = 0,
    var flag: Boolean = false
)
