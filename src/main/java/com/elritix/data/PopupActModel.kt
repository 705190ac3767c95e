package com.elritix.data

/**
 * A stored page popup as the popup screens read it.
 */
data class PopupActModel(
    val popupId: Int,
    val popupJumpType: Int,
    val popupDetourUrl: String,
    val popupPosition: Int,
    val popupImageUrl: String,
    val popupDetourType: Int,
    val popupName: String
)
