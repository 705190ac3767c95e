/*
 * Maps network and stored models into the models the screens show, one stateless function per
 * type, copying fields across and filling the ones the source lacks with fixed defaults. Functions
 * nest: y turns each BookModel into a Book and is reused by a0, W and c0 for their book lists, Z
 * runs Y over its books, and L builds each BookCover from an ImageModel's vert. Money strings such
 * as "4.99" are parsed as floats and scaled to cents, with unparsable text read as 0; T rounds the
 * result while J truncates it. Nothing is cached, so calls can come in any order.
 */
package androidx.work

import app.model.ActItem
import app.model.ActionDetail
import app.model.Book
import app.model.Book2
import app.model.BoutiqueGroup
import app.model.ChapterItem
import app.model.CommentItem
import app.model.ComplaintResult
import app.model.DataModel
import app.model.DiscountProduct
import app.model.PaymentChannel
import app.model.PaymentResult
import app.model.PremiumItem
import app.model.RankBook
import app.model.Recommend2
import app.model.RecommendData
import app.model.UserInfo
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.CommentModel
import com.elritix.data.network.model.ComplaintChapterModel
import com.elritix.data.network.model.DiscountProductModel
import com.elritix.data.network.model.EndPageBookModel
import com.elritix.data.network.model.ImageModel
import com.elritix.data.network.model.LinkBannerModel
import com.elritix.data.network.model.MessageModel
import com.elritix.data.network.model.PaymentChannelsModel
import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.model.PremiumModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.RankBookModel
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.SelectedModel
import com.elritix.data.network.model.SelectedRecommendModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.UserActionPopActionDetailModel
import com.elritix.domain.model.PurchaseProduct
import entity.User
import model.BannerInfo
import model.BookInfo
import model.ChapterContent
import model.BookCover

/**
 * The app's own conversions from server models (and the stored user) to the models the screens
 * show. It stands under the shrunk name its callers use; each function is named as they call it.
 */
object g0_2 {

    /** A server reply that carries only a code and a message. */
    @JvmStatic
    fun N(model: MessageModel): DataModel = DataModel(model.code, model.message)

    /** A book cover; a missing image gives an empty url. */
    @JvmStatic
    fun L(image: ImageModel): BookCover = BookCover(image.vert)

    /**
     * Builds a screen Book from a server book. Some server fields fill two targets: shortIntro
     * gives shortIntro and subtitle, label gives label and properties, and status gives status
     * plus endStatus as its text, so status 2 yields endStatus "2". bookTag becomes analyticsLabel
     * and vipBookLabel becomes vip. Fields the server model lacks get fixed values: hasUpdate and
     * isRecommend false, lastReadTime 0, groupId 0, recTypeId and rankId empty. A missing cover
     * gives BookCover(""), so the result never has a null cover.
     */
    @JvmStatic
    fun y(model: BookModel): Book = Book(
        id = model.id,
        sectionId = model.sectionId,
        authorId = model.authorId,
        name = model.name,
        intro = model.intro,
        shortIntro = model.shortIntro,
        category = model.category,
        subcategory = model.subcategory,
        lastChapterTitle = model.lastChapterTitle,
        updateTime = model.lastUpdateTime,
        chapterCount = model.chapterCount,
        wordCount = model.wordCount,
        label = model.label,
        status = model.status,
        vip = model.vipBookLabel,
        tags = model.tags,
        evaluation = model.evaluation,
        hasUpdate = false,
        lastChapterId = model.lastChapterId,
        readNumber = model.readNumber,
        subtitle = model.shortIntro,
        ageClass = model.ageClass,
        authorName = model.authorName,
        lastReadTime = 0L,
        isRecommend = false,
        score = model.score,
        endStatus = model.status.toString(),
        createTime = model.createTime,
        analyticsLabel = model.bookTag,
        groupId = 0,
        properties = model.label,
        recTypeId = "",
        voteNumber = model.voteNumber,
        rankId = "",
        cover = model.cover?.let { L(it) } ?: BookCover("")
    )

    /** A store section: its books, limit and "more" action. */
    @JvmStatic
    fun a0(model: StoreRecommendModel): RecommendData = RecommendData(
        id = model.posId,
        title = model.name,
        type = model.type,
        books = model.books.map { y(it) },
        totalCount = model.books.size,
        limitTime = model.limitTime,
        availability = model.discountTime,
        action = model.action,
        moreAction = model.action,
        moreText = model.actionName,
        moreUrl = model.action,
        name = model.subtitle,
        navigators = com.elritix.data.NavigationMapper(0)(model.navigations),
        banners = model.banners,
        collections = model.topics
    )

    /**
     * Turns a recommendation block into a Recommend2 with postId, a title, each book passed
     * through y in order, and limitTime. An empty title falls back to name, so title "" with name
     * "Hot" gives "Hot"; a non-empty title is kept even when name differs.
     */
    @JvmStatic
    fun W(model: RecommendModel): Recommend2 =
        Recommend2(model.postId, model.title.ifEmpty { model.name }, model.data.map { y(it) }, model.limitTime)

    /**
     * Builds a Book2 from a selected-list entry, renaming fields: title to name, desc to intro,
     * subclassName to category, bookWords to wordCount, bookStatus to status. The cover comes from
     * bookCover through L when that image is present; otherwise the plain cover string is wrapped
     * directly in a BookCover.
     */
    @JvmStatic
    fun Y(model: SelectedModel): Book2 = Book2(
        id = model.bookId,
        name = model.title,
        intro = model.desc,
        category = model.subclassName,
        wordCount = model.bookWords,
        status = model.bookStatus,
        cover = model.bookCover?.let { L(it) } ?: BookCover(model.cover),
        traceId = model.traceId,
        vip = model.vipBookLabel
    )

    /**
     * Wraps a selected group as a BoutiqueGroup: its name, every book converted by Y in the same
     * order, and its type; an empty book list gives an empty group.
     */
    @JvmStatic
    fun Z(model: SelectedRecommendModel): BoutiqueGroup = BoutiqueGroup(model.name, model.books.map { Y(it) }, model.type)

    /**
     * Builds a RankBook from positional values id, name, desc, category, status and vipTag. Unlike
     * y, a missing cover stays null here instead of becoming an empty BookCover.
     */
    @JvmStatic
    fun U(model: RankBookModel): RankBook =
        RankBook(model.id, model.name, model.desc, model.category, model.status, model.vipTag, model.cover?.let { L(it) })

    /** A comment with its replies; the chapter it was written on, when there is one. */
    @JvmStatic
    fun F(model: CommentModel): CommentItem = CommentItem(
        id = model.commentId,
        userId = model.userId,
        userNick = model.userNick,
        avatar = model.userAvatar,
        content = model.commentContent,
        time = model.commentTimeSeconds.toLong(),
        good = model.commentGood,
        top = model.commentTop,
        isLiked = false,
        likeNum = model.voteNum,
        chapter = model.chapter?.let { ChapterItem(it.id, it.title) },
        replies = model.reply.orEmpty().map { F(it) }
    )

    /**
     * Flattens a chapter complaint reply: only the nested result's code and message are kept.
     */
    @JvmStatic
    fun G(model: ComplaintChapterModel): ComplaintResult = ComplaintResult(model.result.code, model.result.message)

    /** A finished purchase as the server confirmed it. */
    @JvmStatic
    fun R(model: PaymentResultModel): PaymentResult =
        PaymentResult(code = 1, message = "", platform = "", sku = model.sku, purchaseToken = model.purchaseToken)

    /** A store product; the price is read in cents, so "4.99" gives 499. */
    @JvmStatic
    fun T(model: PurchaseProductModel): PurchaseProduct = PurchaseProduct(
        id = model.productId,
        name = model.name,
        premium = model.novel,
        priceValue = Math.round((model.price.toFloatOrNull() ?: 0f) * 100),
        first = false,
        currencyCode = model.code.ifEmpty { "USD" },
        type = PurchaseProduct.ProductType.NONE,
        badgeText = model.subtitle,
        badgeColor = "",
        isOpenVip = false,
        vipPremium = "",
        prize = "",
        coinNum = model.spend.ifEmpty { "0" },
        premiumNum = model.novel.ifEmpty { "0" },
        isNewUserEvent = false,
        defaultSelected = false,
        prizePremium = "0",
        prizePremiumNum = 0,
        vipPremiumNum = 0
    )

    /**
     * Builds a BannerInfo from a link banner; the first two arguments are always 0 and the empty
     * string, and only the banner's image and link come from the model.
     */
    @JvmStatic
    fun M(banner: LinkBannerModel): BannerInfo = BannerInfo(0, "", banner.image, banner.link)

    /**
     * Builds a PaymentChannel. defaultChannel is true only when the server sends 1, so 0 or 2 both
     * give false. payType arrives as a string and is parsed to an int, with anything non-numeric
     * falling back to 0: "3" gives 3, while "" or "card" give 0. channelCode becomes code; the
     * rest copy across by name.
     */
    @JvmStatic
    fun Q(model: PaymentChannelsModel.Channel): PaymentChannel = PaymentChannel(
        platform = model.platform,
        status = model.status,
        defaultChannel = model.defaultChannel == 1,
        payType = model.payType.toIntOrNull() ?: 0,
        code = model.channelCode,
        extraDiscount = model.extraDiscount,
        id = model.id,
        name = model.name,
        icon = model.icon
    )

    /**
     * Builds a PremiumItem positionally, in this order: title, number, totalNumber,
     * premiumContent, bookUrlText, createdTime, endTime, givedCount; reordering either side's
     * parameters would shift values into the wrong slots without a compile error wherever the
     * types line up.
     */
    @JvmStatic
    fun S(model: PremiumModel): PremiumItem = PremiumItem(
        model.title, model.number, model.totalNumber, model.premiumContent, model.bookUrlText,
        model.createdTime, model.endTime, model.givedCount
    )

    /** The discount card on sale; money amounts are read in cents. */
    @JvmStatic
    fun J(model: DiscountProductModel): DiscountProduct = DiscountProduct(
        productId = model.productId,
        price = ((model.price.toFloatOrNull() ?: 0f) * 100).toInt(),
        currency = model.currency,
        premium = model.premium,
        rule = model.rule,
        saveAmount = ((model.saveAmount.toFloatOrNull() ?: 0f) * 100).toInt(),
        saveText = model.saveText,
        privileges = emptyList(),
        userSaves = emptyList()
    )

    /** A popup of the user-action dialogs; its books become the items it shows. */
    @JvmStatic
    fun c0(model: UserActionPopActionDetailModel): ActionDetail = ActionDetail(
        id = model.id,
        title = model.title,
        desc = model.desc,
        image = model.image,
        buttonText = model.actionName,
        dialogType = model.showType,
        areaType = model.isLoop,
        areaPoints = model.confirmRectF,
        items = model.books.map { y(it) },
        action = model.action,
        startTime = model.startTime.toLong(),
        endTime = model.endTime.toLong(),
        // isLoop 1 shows the pop-up again after loop_time seconds; otherwise only once.
        showType = if (model.isLoop == 1) 2 else 1,
        showInterval = model.loopTime.toLong(),
    )

    /** The logged-in user as stored; coins and profile come later from the server. */
    @JvmStatic
    fun b0(user: User): UserInfo = UserInfo(id = user.uid, nickname = user.nickname, avatar = "")

    /** An operation act (the splash act, a popup); its link is the act's url. */
    @JvmStatic
    fun r(model: ActOperationModel): ActItem = ActItem(
        id = model.id,
        type = model.type,
        title = model.title,
        desc = model.desc,
        url = model.url,
        startTime = model.startTime,
        endTime = model.endTime,
        position = model.popPosition,
        eventId = model.eventId,
        image = model.image
    )

    /** The end page's next book: its opening chapters, and the chapter reading goes on from; total_rows books to page through. */
    @JvmStatic
    fun endPageBook(model: EndPageBookModel): BookInfo = BookInfo(
        id = model.bookId, name = model.name, intro = model.intro, cover = model.cover?.let { L(it) },
        author = model.authorName, status = model.status, vip = model.vipBookLabel, readNum = model.readNumber,
        batchCount = model.totalRows, subclassName = model.subclassName, recommendText = model.recommendText,
        badge = model.badgeText, section = model.sectionId, chapterId = model.continueChapterId,
        chapters = model.chapters.map { ChapterContent(it.id, it.title, it.content, false) },
    )
}
