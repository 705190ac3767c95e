/*
 * Holds an amount saved and the text that shows it.
 */
package model

data class SaveInfo(
    @JvmField val saveAmount: Int,
    @JvmField val saveText: String,
)
