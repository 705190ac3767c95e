/*
 * Holds a card's name, cover and label type. title repeats name.
 */
package app.model

data class GenreCard(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val cover: String,
    @JvmField val labelType: Int,
) {
    @JvmField val title: String = name
}
