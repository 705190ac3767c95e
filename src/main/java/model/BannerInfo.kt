/*
 * A banner's id, title, image and link.
 */
package model

data class BannerInfo(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val image: String,
    @JvmField val link: String,
) {
    /**
     * A second name for image, outside equals and copy's parameters.
     */
    @JvmField val imageUrl: String = image
}
