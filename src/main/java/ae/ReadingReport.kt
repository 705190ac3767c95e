/*
 * Reading times for total, today and reward, with a status and message.
 */
package ae

data class ReadingReport(
    @JvmField val totalTime: Int,
    @JvmField val todayTime: Int,
    @JvmField val rewardTime: Int,
    @JvmField val status: Int,
    @JvmField val message: String,
)
