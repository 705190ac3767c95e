package com.elritix.data

/** The QQ group the server names at login: its number and the chat key that opens it. */
data class Qq(val number: Long, val chat: String)
