package entity

/** A row of `user_action_show_time`. */
data class UserActionShowTime(val id: Int, val showTime: Int)
