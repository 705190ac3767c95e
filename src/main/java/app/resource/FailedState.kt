/*
 * A failed page state carrying a numeric code and a message.
 */
package app.resource

class FailedState(val code: Int, val message: String) : PageState()
