package z9

import app.model.ChapterPriceInfo

/** The answer to the reader asking what unlocking a locked chapter costs. */
sealed class SubscriptionEvent

/** The chapter's price, for the unlock dialog. */
class SubscriptionSuccess(@JvmField val priceInfo: ChapterPriceInfo) : SubscriptionEvent()

/** The price could not be had. */
class SubscriptionError(@JvmField val code: Int, @JvmField val message: String?) : SubscriptionEvent()
