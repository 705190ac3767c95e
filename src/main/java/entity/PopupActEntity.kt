package entity

/** A row of `popup_act`. */
data class PopupActEntity(
    val popupId: Int,
    val popJumpType: Int,
    val popPosition: Int,
    val popDetourUrl: String,
    val popDetourType: Int,
    val popImageUrl: String,
    val actName: String,
    /** When the act starts and ends, in seconds. */
    val startTime: Long = 0,
    val endTime: Long = 0
)
