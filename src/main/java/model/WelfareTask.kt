package model

/**
 * A welfare task as its row shows it: reward [coin], [status] "receive" (done, reward to claim),
 * "already_received", "hang_in_the_air" (to do) or "cancel"; [progress] of [total] [unit]; [link]
 * opens what the task asks for.
 */
data class WelfareTask(
    @JvmField val id: Int,
    @JvmField val type: Int,
    @JvmField val title: String,
    @JvmField val desc: String,
    @JvmField val cover: String,
    @JvmField val coin: Int,
    @JvmField val status: String,
    @JvmField val progress: Int,
    @JvmField val total: Int,
    @JvmField val unit: String,
    @JvmField val buttonText: String,
    @JvmField val link: String,
)
