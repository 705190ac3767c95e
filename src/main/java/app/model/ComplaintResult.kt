/*
 * Pairs a code with a message for a complaint.
 */
package app.model

data class ComplaintResult(
    @JvmField val code: Int,
    @JvmField val message: String,
)
