/*
 * Plain holder of read-only fields for one action dialog.
 */
package app.model

data class ActionDialogDataModel(
    @JvmField val nextTime: Long,
    @JvmField val newRemind: Boolean,
    @JvmField val premium: Int,
    @JvmField val message: String,
    @JvmField val ids: List<Int>,
)
