package entity

/** A row of `ads_config`: one ad channel's unit ids for one user. */
data class AdsConfigEntity(
    val userId: Int,
    val vendorCode: String,
    val channelCode: String,
    val channelName: String,
    val adKey: String,
    val boot: String,
    val read: String,
    val mineTop: String,
    val mineBottom: String,
    val mineReward: String,
    val sex: Int,
    val bannerId: String,
    val bookShelfId: String,
    val bookShelfChargeId: String,
    val chapterEndId: String,
    val chapterEndVideoId: String,
    val surpriseRewardId: String,
    val readRewardId: String,
    val countdownId: String,
    val afterSignId: String,
    val chapterEndRewardId: String,
    val videoId: String
)
