/*
 * Bundles a message, banner, recommendation and event list, each of which may be null. message
 * repeats content.
 */
package app.model

data class RechargeSuccessInfo(
    @JvmField val content: DataModel?,
    @JvmField val banner: BannerEvent?,
    @JvmField val recommend: RecommendData?,
    @JvmField val eventList: RecommendList?,
) {
    @JvmField val message: DataModel? = content
}
