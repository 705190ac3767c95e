/*
 * Pairs a code and message with optional string data. text repeats message.
 */
package app.model

data class DataModel(
    @JvmField val code: Int,
    @JvmField val message: String,
    @JvmField val data: String = "",
) {
    @JvmField val text: String = message
}
