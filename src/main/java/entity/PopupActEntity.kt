package entity

/** A row of `popup_act`. */
data class PopupActEntity(
    val popupId: Int,
    val popJumpType: Int,
    val popPosition: Int,
    val popDetourUrl: String,
    val popDetourType: Int,
    val popImageUrl: String,
    val actName: String
)
