package com.evbetor.app.domain

/**
 * Results of a lottery draw or of a subscribe/reward request, as the dialogs match them.
 */
sealed class LotteryEvent(@JvmField val data: Any?) {
    /** A draw that went through; data is the reward. */
    class LotteryResultEvent(data: Any?) : LotteryEvent(data)

    /** A failed request, with the server's code and message. */
    class LotteryErrorEvent(@JvmField val code: Int, @JvmField val message: String) : LotteryEvent(null)

    /** A subscribe or reward that went through. */
    class SubscribeSuccess(data: Any? = null) : LotteryEvent(data)

    /** A subscribe that found nothing left to buy. */
    class SubscribeEmpty : LotteryEvent(null)
}
