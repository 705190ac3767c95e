package entity

/** A cover image, stored as its url in the `vert` or `cover` column of its row. */
data class ImageEntity(val vert: String)
