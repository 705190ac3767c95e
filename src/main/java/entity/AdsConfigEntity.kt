package entity

import app.model.AdConfig
import app.model.AdConfigItem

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
) {
    /**
     * The settings by the ad pages that read them (AdsCacheManager): the check-in reward's unit is
     * served as mine_reward, the chapter end's as chapter_end_id and the gift list's as video_id. A
     * page whose unit is blank has no ads.
     */
    fun pageConfigs(): List<AdConfig> =
        listOf("check_in" to mineReward, "chapter_end" to chapterEndId, "reward_item_list" to videoId).map { (page, unit) ->
            AdConfig(page, "", 0, 1, 0L, if (unit.isBlank()) emptyList() else listOf(AdConfigItem(unit, 0, 0, unit, true)))
        }
}
