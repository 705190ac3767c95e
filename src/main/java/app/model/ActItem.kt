/*
 * Describes one act item. Every field has a default, so an item can be built from only some of its
 * values.
 */
package app.model

data class ActItem(
    @JvmField val id: Int = 0,
    @JvmField val type: Int = 0,
    @JvmField val title: String = "",
    @JvmField val desc: String = "",
    @JvmField val url: String = "",
    @JvmField val startTime: Int = 0,
    @JvmField val endTime: Int = 0,
    @JvmField val showTime: Int = 0,
    @JvmField val position: Int = 0,
    @JvmField val icon: String = "",
    @JvmField val eventId: String = "",
    @JvmField val image: String = "",
    @JvmField val cancelable: Boolean = true,
    @JvmField val style: Int = 0,
    @JvmField val extra: String = "",
) {
    /**
     * Set from url when the object is built. As a body property it is left out of equals,
     * hashCode, toString and copy's parameters, yet copy(url = "x") still yields link "x".
     */
    @JvmField val link: String = url
}
