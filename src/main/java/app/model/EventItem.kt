/*
 * Holds an event's name, description, image and link. imageUrl repeats image.
 */
package app.model

data class EventItem(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val desc: String,
    @JvmField val image: String,
    @JvmField val link: String,
) {
    @JvmField val imageUrl: String = image
}
