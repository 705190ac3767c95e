@file:JvmName("Mappers")

package vd

import ae.ChapterUnlockResult
import ae.MessageResult
import app.model.BookExtension
import app.model.BookReward
import app.model.Chapter
import com.elritix.data.network.model.BookRewardModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.MessageModel
import com.elritix.data.network.model.SimpleChapterModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.UserVIPRechargeModel
import entity.Book
import entity.LibraryEntity
import model.BookCover
import model.BookInfo
import model.CoinInfo
import model.VipProduct

// The app's own conversions from server models and stored rows to the models the screens show.

fun MessageModel.toMessageResult(): MessageResult = MessageResult(code, message)

/**
 * Code 1 means the chapter was unlocked and its text came with the reply.
 */
fun ChapterDetailNewModel.toChapterUnlockResult(): ChapterUnlockResult =
    ChapterUnlockResult(chapterDetail.chapterId, code == 1, chapterDetail.content, message)

/** A catalog entry of the book [bookId]. */
fun SimpleChapterModel.toChapter(bookId: Int): Chapter = Chapter(id = id, bookId = bookId, title = title, vip = vip)

fun Book.toBookInfo(): BookInfo = BookInfo(
    id = id,
    name = name,
    intro = caption,
    cover = vert?.let { BookCover(it.vert) },
    author = authorName,
    status = status,
    vip = vipBookLabel,
    categoryName = category,
    subcategoryName = subcategory,
    subtitle = shortCaption,
    readNum = readNumber,
    chapterCount = chapterCount,
    needsRefresh = bookUpdateState
)

/** The reading state of a book in the user's library. */
fun LibraryEntity.toBookExtension(): BookExtension = BookExtension(
    bookId = bookId,
    chapterId = chapterId,
    position = chapterPosition,
    indexPosition = indexPosition,
    chapterTitle = chapterTitle,
    readTime = readTime,
    isInLibrary = favorite,
    autoSubscribe = autoSubscribe,
    userId = uid,
    favorite = favorite
)

fun BookRewardModel.toBookReward(): BookReward = BookReward(userId, nickname, avatar, rank, vipType, rewardNum)

fun UserVIPRechargeModel.toVipProduct(): VipProduct = VipProduct(productId, title, desc, price, currency, recommend == 1)

/** A recommendation section shown on the VIP page. */
fun StoreRecommendModel.toCoinInfo(): CoinInfo = CoinInfo(name, books.map { androidx.work.g0_2.y(it) }, type, posId)
