package com.elritix.data

import app.model.UserInfo

/** A social sign-in's account, and whether the server made it just now (a registration). */
data class SignInResult(val user: UserInfo, val isNew: Boolean)
