/*
 * Maps one chapter's subscribe info model to a BookBuyInfo.
 */
package com.elritix.data

import ae.BookBuyInfo
import com.elritix.data.network.model.ChapterSubscribeInfoModel

internal object SubscriptionInfoMapper : Function1<ChapterSubscribeInfoModel, BookBuyInfo> {
    /**
     * autoSubscribe becomes true only when it equals 1, so 0 and 2 both give false; discountRelief
     * fills two of the arguments.
     */
    @Override
    override fun invoke(model: ChapterSubscribeInfoModel): BookBuyInfo {
        // The premium shown is the bought and the gifted premium together.
        return BookBuyInfo(model.chapterId, model.chapterTitle, model.discountRelief, model.price, model.originPrice, model.premium + model.dedicatedPremium, model.vipBook, model.discount, model.discountRelief, model.coin, model.autoSubscribe == 1, model.buyVipTips);
    }
}
