/*
 * Holds per-book batch subscription counts together with an overall count.
 */
package ae

data class BatchSubscribeCountResult(
    @JvmField val data: List<BatchSubscribeItem>,
    @JvmField val allCount: Int,
)
