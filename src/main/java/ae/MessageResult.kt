/*
 * Code and description; message and text repeat desc and stay outside equals.
 */
package ae

data class MessageResult(
    @JvmField val code: Int,
    @JvmField val desc: String,
) {
    @JvmField val message: String = desc
    @JvmField val text: String = desc
}
