/*
 * Holds a banner's id, title, image and openTarget. imageUrl repeats image.
 */
package app.model

data class BannerEvent(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val image: String,
    @JvmField val openTarget: String,
) {
    @JvmField val imageUrl: String = image
}
