package com.velverel.app.ui.meldara.adapter.holder

/**
 * One shown book of a VIP section's list as the section's book tap reports it: found by its
 * position key (or list index), it gives the tap's group position, index, recommendation id and
 * trace id.
 */
class BookExposure(
    val positionKey: String,
    val itemPosition: Int,
    val itemIndex: Int,
    val recommendId: String?,
    val traceId: String?
)
