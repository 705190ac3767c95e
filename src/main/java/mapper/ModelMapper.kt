package mapper

import app.model.Chapter
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ImageModel
import com.elritix.data.network.model.ReadLogItemModel
import domain.ReadLogItem
import model.BookCover

/**
 * The app's own conversions of server models that several data-layer mappers share.
 */
object ModelMapper {

    /** A chapter with its neighbours; its text is formatted apart. */
    @JvmStatic
    fun toChapterDetail(model: ChapterDetailModel): Chapter = Chapter(
        id = model.chapterId,
        bookId = 0,
        title = model.title,
        previous = model.prevChapter?.chapterId ?: 0,
        next = model.nextChapter?.chapterId ?: 0,
        vip = model.vip
    )

    @JvmStatic
    fun toImage(image: ImageModel): BookCover = BookCover(image.vert)

    /** A book of the reading log; the chapter read last keys it. */
    @JvmStatic
    fun toReadLogItem(item: ReadLogItemModel): ReadLogItem = ReadLogItem(
        bookId = item.bookId,
        name = item.bookName,
        cover = item.cover?.vert ?: "",
        chapterIndex = 0,
        vipTag = 0,
        chapterId = item.chapterId
    )
}
