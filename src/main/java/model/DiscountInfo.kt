package model

import app.model.BannerEvent
import app.model.Book
import app.model.PrivilegeItem
import app.model.RankItem

data class DiscountInfo(
    @JvmField val isDiscounted: Boolean,
    @JvmField val maxDiscountValue: Int,
    @JvmField val rate: Float,
    @JvmField val time: Long = 0L,
    // The card's page (mydiscount.detail) reads these too.
    @JvmField val id: String = "",
    @JvmField val ruleDesc: String = "",
    @JvmField val privileges: ArrayList<PrivilegeItem> = ArrayList(),
    @JvmField val banner: BannerEvent = BannerEvent(0, "", "", ""),
    @JvmField val ranks: List<RankItem> = emptyList(),
    @JvmField val recommend: Recommend = Recommend(),
    @JvmField val saveText: String = "",
    @JvmField val saveAmount: Int = 0,
) {
    /** The section of books the card's page recommends. */
    data class Recommend(
        @JvmField val books: ArrayList<Book> = ArrayList(),
        @JvmField val title: String = "",
        @JvmField val sectionId: Long = 0L,
    )

    @JvmField val expireTime: Long = time

    /** The account page reads the state as status 1 and code 0 while the card is in use. */
    @JvmField val status: Int = if (isDiscounted) 1 else 0
    @JvmField val code: Int = if (isDiscounted) 0 else 1
}
