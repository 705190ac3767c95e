package group.deny.app.reader.dialog

import ae.BookBuyInfo
import app.model.ChapterPriceInfo
import app.model.UserInfo
import io.reactivex.functions.Consumer

/**
 * The unlock dialog's two feeds: [kind] 0 takes the user's balance, 1 the chapter's price
 * (chapter.subscribe_tips), which is shown against that balance.
 */
class SubscribeEventHandler(private val dialog: SubscribeDialog, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        if (kind == 0) {
            dialog.balance = value as UserInfo
        } else {
            val info = value as BookBuyInfo
            dialog.bindPriceInfo(ChapterPriceInfo(info.chapterId, info.title, info.description, info.price, info.originalPrice, info.premium, info.vip))
        }
    }
}
