/*
 * An id, picture and link, with action and close areas held as FloatArrays.
 */
package model

data class Act(
    @JvmField val id: Int,
    @JvmField val image: String,
    @JvmField val link: String,
    @JvmField val actionArea: FloatArray,
    @JvmField val closeArea: FloatArray,
)
