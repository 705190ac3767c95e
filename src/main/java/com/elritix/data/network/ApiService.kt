/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds the implementation at
 * runtime and turns each method's annotations into a request: @Path arguments fill the URL path,
 * @Query and @QueryMap arguments go into the query string, @Field arguments into a form body,
 * @Part arguments into a multipart body, and @Body objects are converted by the configured
 * converter. Every method returns an RxJava Single or Completable, so no request is sent until the
 * caller subscribes, and HTTP or parsing failures reach the caller as onError. The methods share
 * no state. Several server paths are mapped more than once, so callers can send different
 * arguments or parse the same reply into different models.
 */
package com.elritix.data.network

import com.elritix.data.network.model.ActAllListModel
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.AdRewardModel
import com.elritix.data.network.model.AdsConfigModel
import com.elritix.data.network.model.AdsConfigsModel
import com.elritix.data.network.model.AdsRewardModel
import com.elritix.data.network.model.AliPayModel
import com.elritix.data.network.model.AppVersionModel
import com.elritix.data.network.model.AppVersionNewModel
import com.elritix.data.network.model.AuthEmailModel
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.BalanceModel
import com.elritix.data.network.model.BannerModel
import com.elritix.data.network.model.BatchMessageModel
import com.elritix.data.network.model.BatchSubscribeCountModel
import com.elritix.data.network.model.BatchSubscribeDetailModel
import com.elritix.data.network.model.BatchSubscribeInfoModel
import com.elritix.data.network.model.BenefitsCardListModel
import com.elritix.data.network.model.BenefitsCardModel
import com.elritix.data.network.model.BenefitsModel
import com.elritix.data.network.model.BindAccountModel
import com.elritix.data.network.model.BindMessageModel
import com.elritix.data.network.model.BookCatalogModel
import com.elritix.data.network.model.BookFreeInfoModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.BookRewardModel
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.BookTopicListModel
import com.elritix.data.network.model.BookTopicModel
import com.elritix.data.network.model.ChapterContentModel
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.ChapterDownloadListModel
import com.elritix.data.network.model.ChapterInfoModel
import com.elritix.data.network.model.ChapterSubscribeInfoModel
import com.elritix.data.network.model.CheckInModel
import com.elritix.data.network.model.CheckNewBookModel
import com.elritix.data.network.model.CheckerModel
import com.elritix.data.network.model.CloudShelfModel
import com.elritix.data.network.model.CommentListModel
import com.elritix.data.network.model.CommentModel
import com.elritix.data.network.model.ComplaintChapterModel
import com.elritix.data.network.model.CostBookModel
import com.elritix.data.network.model.CostDetailModel
import com.elritix.data.network.model.CouponPopupModel
import com.elritix.data.network.model.DLBatchMessageModel
import com.elritix.data.network.model.DLMessageDataModel
import com.elritix.data.network.model.DailyRewardsModel
import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.data.network.model.DiscountDetailInfoModel
import com.elritix.data.network.model.DiscountInfoModel
import com.elritix.data.network.model.DiscountProductModel
import com.elritix.data.network.model.DiscountReductionInfoModel
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.EmailCheckModel
import com.elritix.data.network.model.EmailPasswordModel
import com.elritix.data.network.model.EndPageBookModel
import com.elritix.data.network.model.EndPageUiDataModel
import com.elritix.data.network.model.ExchangeCashLogDetailModel
import com.elritix.data.network.model.ExchangeCashLogModel
import com.elritix.data.network.model.FanRanksListModel
import com.elritix.data.network.model.FeedDetailModel
import com.elritix.data.network.model.FuelLogItemModel
import com.elritix.data.network.model.FuelPackageCardModel
import com.elritix.data.network.model.FuelPackageModel
import com.elritix.data.network.model.GenreModel
import com.elritix.data.network.model.GooglePraiseWelfareModel
import com.elritix.data.network.model.H5ConfigsModel
import com.elritix.data.network.model.HomeStoreFeaturedModel
import com.elritix.data.network.model.HotBookSearchModel
import com.elritix.data.network.model.HotSearchWordsModel
import com.elritix.data.network.model.InvitationAwardModel
import com.elritix.data.network.model.LimitedFreeBookModel
import com.elritix.data.network.model.MessageListModel
import com.elritix.data.network.model.MessageModel
import com.elritix.data.network.model.MotionMenuModel
import com.elritix.data.network.model.NewBatchSubscribeInfoModel
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.PaginationModel
import com.elritix.data.network.model.PaymentChannelsModel
import com.elritix.data.network.model.PaymentChannelsPayListModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.network.model.PopupActListModel
import com.elritix.data.network.model.PremiumModel
import com.elritix.data.network.model.PurchaseDetailModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.PurchaseWithBannerModel
import com.elritix.data.network.model.RankBookModel
import com.elritix.data.network.model.RankNameModel
import com.elritix.data.network.model.RankingBookListModel
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.ReadLogItemModel
import com.elritix.data.network.model.ReadLogModel
import com.elritix.data.network.model.ReadingReportModel
import com.elritix.data.network.model.RechargeSuccessModel
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.RewardDetailModel
import com.elritix.data.network.model.RewardItemModel
import com.elritix.data.network.model.RewardTopThreeModel
import com.elritix.data.network.model.SearchBookModel
import com.elritix.data.network.model.SearchByBookNameModel
import com.elritix.data.network.model.SearchFilterModel
import com.elritix.data.network.model.SelectedModel
import com.elritix.data.network.model.SelectedRecommendModel
import com.elritix.data.network.model.ShareTokenInfoModel
import com.elritix.data.network.model.ShelfGradeBookModel
import com.elritix.data.network.model.SimpleBookCatalogModel
import com.elritix.data.network.model.SnsModel
import com.elritix.data.network.model.SplashModel
import com.elritix.data.network.model.StoreNavigationModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.network.model.TagsSearchModel
import com.elritix.data.network.model.TipsChapterDownloadModel
import com.elritix.data.network.model.UpdateBookListModel
import com.elritix.data.network.model.UploadAvatarModel
import com.elritix.data.network.model.UserActionDialogDataModel
import com.elritix.data.network.model.UserActionPopActionDetailModel
import com.elritix.data.network.model.UserBadgeModel
import com.elritix.data.network.model.UserFeedModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.network.model.UserVIPInfoDetailModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.UserWelfareListModel
import com.elritix.data.network.model.VIPInfoModel
import com.elritix.data.network.model.VipDailyRewardsModel
import com.elritix.data.network.model.WalletDetailsModel
import com.elritix.data.network.model.WechatPayModel
import com.elritix.data.network.model.WelfareSignModel
import com.elritix.data.network.model.YlTopic1Model
import com.elritix.data.network.model.YlTopicDataModel
import com.elritix.data.network.request.AuthMobileModel
import com.elritix.data.network.request.BookBatchModel
import com.elritix.data.network.request.ChapterBatchModel
import com.elritix.data.network.request.CommentPostModel
import com.elritix.data.network.request.HistoryCloudDelete
import com.elritix.data.network.request.HistoryCloudSave
import com.elritix.data.network.request.MobileModel
import com.elritix.data.network.request.NewChapterBatchModel
import com.elritix.data.network.request.OrderModel
import com.elritix.data.network.request.PasswordModel
import com.elritix.data.network.request.RegisterModel
import com.elritix.data.network.request.SearchModel
import com.elritix.data.network.request.ShelfSyncModel
import com.elritix.data.network.request.WelfareReceiveModel

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Field
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Silences the static-analysis rule named FunctionMaxLength for every method name in the
 * interface.
 */
@Suppress("FunctionMaxLength")
interface ApiService {

    /**
     * All four parameters are non-null, so each one is always in the query. For example, section
     * 1, offset 20, limit 10 and channel "a" give ?section=1&offset=20&limit=10&channel_id=a.
     * getGuessYouLikeBooks sends the same four parameters to index.guessyoulike and parses a plain
     * list of BookModel instead.
     */
    @GET("v1/index.updateBookList")
    fun getUpdateBookList(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("channel_id") channelId: String
    ): Single<UpdateBookListModel>

    /**
     * The argument is named bookType but goes out as the id query parameter. The reply is one
     * BookTopicModel, not a list.
     */
    @GET("v1/topic.get_book_list")
    fun getTopicList(@Query("id") bookType: Int): Single<BookTopicModel>

    /**
     * Each map entry becomes its own query parameter, so the caller alone decides which keys reach
     * charge.info_by_product_id. An empty map sends none. getBatchSubscribeProductInfo parses the
     * same PurchaseProductModel from charge.chapterItem.
     */
    @GET("v1/charge.info_by_product_id")
    fun getProductInfo(@QueryMap queryMap: Map<String, String>): Single<PurchaseProductModel>

    /**
     * Both ids are substituted into the path, so bookId 12 and chapterId 345 request
     * v1/chapter/12/345. getChapterDetailV2 takes the same arguments on the chapter2 path and
     * parses a different model.
     */
    @GET("v1/chapter/{book_id}/{chapter_id}")
    fun getChapterDetail(
        @Path("book_id") bookId: Int,
        @Path("chapter_id") chapterId: Int,
        @Query("auto_subscribe") autoSubscribe: Int
    ): Single<ChapterDetailModel>

    /**
     * The reply is handed back as a raw OkHttp ResponseBody with no parsing. The caller must read
     * it and close it. The section argument is sent as mode.
     */
    @GET("v1/bookshelf.pull")
    fun getBookshelfChanges(@Query("mode") section: Int): Single<ResponseBody>

    /**
     * Same four query parameters as getUpdateBookList, sent to index.guessyoulike. The reply must
     * be a JSON array of BookModel.
     */
    @GET("v1/index.guessyoulike")
    fun getGuessYouLikeBooks(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("channel_id") channelId: String
    ): Single<List<BookModel>>

    @GET("v1/reward.List")
    fun getRewardList(): Single<List<RewardItemModel>>

    /**
     * Same endpoint as receiveBenefits, but id goes as a form field instead of a
     * WelfareReceiveModel body.
     */
    @FormUrlEncoded
    @POST("v1/welfare.receive")
    fun claimRechargeGift(@Field("id") id: Int): Single<MessageModel>

    /**
     * vip.pick_daily_premium2 parses VipDailyRewardsModel. pickDailyPremium calls the path without
     * the 2 and parses DailyRewardsModel.
     */
    @GET("v1/vip.pick_daily_premium2")
    fun pickDailyPremiumV2(): Single<VipDailyRewardsModel>

    /**
     * Takes no arguments, so whatever identifies the user has to come from outside this interface.
     * The reply is parsed as UserModel.
     */
    @GET("v1/user.info")
    fun getUserInfo(): Single<UserModel>

    /**
     * The map is converted as a request body, not sent as form fields. The reply type Any accepts
     * whatever the converter produces, so nothing here checks its shape. removeShelfItem posts a
     * map to shelf.delete in the same way.
     */
    @POST("v1/shelf.save")
    fun addToShelf(@Body queryMap: Map<String, String>): Single<Any>

    @GET("v1/popup.list")
    fun getPopupList(): Single<PopupActListModel>

    @GET("v1/myvip.detail")
    fun getVipDetail(): Single<UserVipOwnerModel>

    /**
     * The HistoryCloudDelete object becomes the whole request body. saveCloudHistory posts a
     * HistoryCloudSave to readlog.batchsave, and both replies parse as MessageModel.
     */
    @POST("v1/readlog.delete")
    fun deleteCloudHistory(
        @Body hisCloudInfo: HistoryCloudDelete
    ): Single<MessageModel>

    /**
     * Because the path starts with a slash, Retrofit resolves it from the host root and drops any
     * path segments in the base URL. The other paths that start with /v1 behave the same way.
     */
    @GET("/v1/reward.reward_rank")
    fun rewardTopThree(@Query("book_id") bookId: Int): Single<RewardTopThreeModel>

    /**
     * banner.indexV2 takes a section. getBannerList calls banner.index with no arguments. Both
     * parse a list of BannerModel.
     */
    @GET("v1/banner.indexV2")
    fun getBannersV2(@Query("section") section: Int): Single<List<BannerModel>>

    /**
     * Sends the map entries as query parameters and parses AuthModel. bindAccount sends a map the
     * same way to user.bindsns, but its reply is untyped.
     */
    @GET("v1/user.sns")
    fun getSnsAuth(@QueryMap queryMap: Map<String, String>): Single<AuthModel>

    /**
     * Resolved from the host root because of the leading slash. The reply parses as
     * BindAccountModel.
     */
    @GET("/v1/user.snsdetail")
    fun getSnsDetail(): Single<BindAccountModel>

    @Multipart
    @POST("v1/user.upload_avatar")
    fun uploadAvatar(@Part file: MultipartBody.Part): Single<UploadAvatarModel>

    /**
     * The book id is the only query parameter.
     */
    @GET("v1/book.free_info")
    fun getBookFreeTime(@Query("book_id") bookId: Int): Single<BookFreeInfoModel>

    @FormUrlEncoded
    @POST("v1/task.finish")
    fun finishBenefits(@Field("id") id: Int): Single<MessageModel>

    /**
     * timestamp is declared as Int, so the caller must fit the value into 32 bits before calling.
     * The reply type Any leaves parsing to the converter.
     */
    @FormUrlEncoded
    @POST("v1/freetask.dailyshare")
    fun dailyShare(@Field("timestamp") timestamp: Int): Single<Any>

    /**
     * All three ids are required query parameters. The reply is a list of
     * BatchSubscribeDetailModel, one page per offset.
     */
    @GET("v1/user.batch_detail")
    fun listBatchSubscribeDetail(
        @Query("book_id") bookId: Int,
        @Query("parent_id") parentId: Int,
        @Query("offset") offset: Int
    ): Single<List<BatchSubscribeDetailModel>>

    /**
     * limit is nullable. A null limit leaves the parameter out of the query entirely.
     */
    @GET("v1/hotsearch.words")
    fun getSearchWords(
        @Query("limit") limit: Int?
    ): Single<HotSearchWordsModel>

    /**
     * The EmailPasswordModel object is converted as the whole request body. The reply parses as
     * AuthModel, the same type returned by loginByEmail and register.
     */
    @POST("v1/user.email_register")
    fun registerByEmail(
        @Body emailPassword: EmailPasswordModel
    ): Single<AuthModel>

    /**
     * shelf.sync is mapped three times with the same body type. Here and in pullCloudShelf the
     * reply is parsed as a list of CloudShelfModel, while syncCloudShelf accepts any body.
     */
    @POST("v1/shelf.sync")
    fun refreshBookShelfData(@Body queryData: ShelfSyncModel): Single<List<CloudShelfModel>>

    /**
     * Resolved from the host root because of the leading slash. isHtml is an Int flag sent as a
     * decimal string, along with limit and offset paging.
     */
    @GET("/v1/reward.history")
    fun getRewardRecord(
        @Query("book_id") bookId: Int,
        @Query("is_html") isHtml: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<List<BookRewardModel>>

    /**
     * Resolved from the host root. The SnsModel is converted as a JSON-style body rather than form
     * fields.
     */
    @POST("/v1/user.snscancel")
    fun unbindAccount(@Body snsModel: SnsModel): Single<Any>

    @GET("v1/version.tips")
    fun getCheckUpdateInfo(): Single<AppVersionModel>

    /**
     * All eight values are form fields. bookId and opcId are nullable, and Retrofit leaves a null
     * field out of the form. An order with no book and no opc id therefore sends only the other
     * six fields. getLatestOrder returns the same PaymentOrderModel.
     */
    @FormUrlEncoded
    @POST("v1/order.create")
    fun createOrder(
        @Field("product_id") productId: String,
        @Field("channel_code") channelCode: String,
        @Field("order_type") orderType: Int,
        @Field("book_id") bookId: String?,
        @Field("section") section: Int,
        @Field("payment_type") payType: String,
        @Field("country_code") countryCode: String,
        @Field("opc_id") opcId: Int?
    ): Single<PaymentOrderModel>

    /**
     * The OrderModel object is converted as the request body. The reply parses as WechatPayModel.
     */
    @POST("v1/charge.weixin")
    fun weChatPayment(
        @Body weChatPayData: OrderModel
    ): Single<WechatPayModel>

    /**
     * Posts the same OrderModel body type, here under the parameter name weChatPayData, to
     * charge.alipay. The reply parses as AliPayModel.
     */
    @POST("v1/charge.alipay")
    fun aliPayPayment(
        @Body weChatPayData: OrderModel
    ): Single<AliPayModel>

    /**
     * Form-encoded variant of charge.google. submitGoogleCharge posts to the same path with a converted
     * map body instead. A null orderId is omitted.
     */
    @FormUrlEncoded
    @POST("v1/charge.google")
    fun googlePaymentCallback(
        @Field("package_name") packageName: String,
        @Field("product_id") productId: String,
        @Field("purchase_token") purchaseToken: String,
        @Field("order_id") orderId: String?
    ): Single<MessageModel>

    /**
     * The bugType argument is sent as the type form field, next to the book and chapter ids.
     */
    @FormUrlEncoded
    @POST("v1/report.book_content")
    fun reportBugToServer(
        @Field("book_id") bookId: Int,
        @Field("chapter_id") chapterId: Int,
        @Field("type") bugType: String
    ): Single<MessageModel>

    /**
     * The argument is named bookId but is sent as feed_id.
     */
    @GET("v1/feedback.detail")
    fun getFeedDetailList(@Query("feed_id") bookId: Int): Single<List<FeedDetailModel>>

    /**
     * A Boolean query value is written as true or false, and a null uid drops spread_shield.
     * getTimeLimitRead sends the same three parameters to chapter.free and parses the same
     * ChapterContentModel.
     */
    @GET("v1/chapter.encrypted")
    fun getByteFaceKey(
        @Query("book_id") bookId: Int,
        @Query("chapter_id") chapterId: Int,
        @Query("spread_shield") uid: Boolean?
    ): Single<ChapterContentModel>

    /**
     * One section query parameter. The reply parses as RankingTabListModel.
     */
    @GET("v1/bookRank.list")
    fun getRankList(@Query("section") section: Int): Single<RankingTabListModel>

    /**
     * The TagsSearchModel is the whole body. The reply uses the same PaginationModel of
     * SearchBookModel as getSearchBook, searchBook and searchBooks.
     */
    @POST("v1/search.book_tags")
    fun searchByTags(
        @Body tagsSearchModel: TagsSearchModel
    ): Single<PaginationModel<SearchBookModel>>

    /**
     * Both section and id are required query parameters.
     */
    @GET("v1/topic.book")
    fun getYoulikeTopicData(
        @Query("section") section: Int,
        @Query("id") id: Int
    ): Single<YlTopicDataModel>

    /**
     * Each nullable parameter is dropped from the query when null. getBookCatalog takes the
     * same options but puts the book id in the path.
     */
    @GET("v1/book.chapters")
    fun getCatalogList(
        @Query("book_id") bookId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("sort") sort: Int,
        @Query("spread_shield") uid: Boolean?,
        @Query("timestamp") timestamp: Long?
    ): Single<BookCatalogModel>

    /**
     * The argument is named section but is sent as book_id.
     */
    @GET("v1/book.hot_list")
    fun getHotBooks(@Query("book_id") section: Int): Single<RecommendModel>

    /**
     * The argument is sent as section_id. getNewGenre and listRankingType also use that key.
     */
    @GET("v1/index.navigation")
    fun requestSelectNavigation(@Query("section_id") id: Int): Single<List<StoreNavigationModel>>

    @GET("v1/banner.index")
    fun getBannerList(): Single<List<BannerModel>>

    /**
     * Offset and limit paging. The reply is wrapped in PaginationModel.
     */
    @GET("v1/fuel.logs")
    fun getFuelLogs(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<PaginationModel<FuelLogItemModel>>

    @GET("v1/recommend.index")
    fun getMainSection(): Single<List<StoreRecommendModel>>

    /**
     * getStoreFeaturedIndex parses one HomeStoreFeaturedModel. getYoulang and
     * getSpecialSelectedSubList take the same three parameters but parse lists.
     */
    @GET("v1/recommend.featured_index")
    fun getStoreFeaturedIndex(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<HomeStoreFeaturedModel>

    @GET("v1/user.is_praise")
    fun getGooglePraiseBan(): Single<GooglePraiseWelfareModel>

    /**
     * The argument timeId is sent as the type query parameter. markAllSiteMessageRead sends the
     * same key.
     */
    @GET("v1/siteMessage.getList")
    fun getSiteMessageList(
        @Query("type") timeId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<DLMessageDataModel>

    /**
     * markAllMessageRead and batchDeleteMessageList post the same DLBatchMessageModel body type,
     * to siteMessage.batchRead and siteMessage.batchDelete.
     */
    @POST("v1/siteMessage.batchRead")
    fun markAllMessageRead(
        @Body mark: DLBatchMessageModel
    ): Single<MessageModel>

    @POST("v1/siteMessage.batchDelete")
    fun batchDeleteMessageList(
        @Body delete: DLBatchMessageModel
    ): Single<MessageModel>

    /**
     * section is always sent. A null limit is left out of the query.
     */
    @GET("v1/hotsearch.book")
    fun getHotSearchList(
        @Query("section") section: Int,
        @Query("limit") limit: Int?
    ): Single<HotBookSearchModel>

    /**
     * notification.usercenterV3 and getUserMessageCenter's notification.usercenter both parse
     * UserBadgeModel.
     */
    @GET("v1/notification.usercenterV3")
    fun getUserBadge(): Single<UserBadgeModel>

    /**
     * Posts an AuthMobileModel body to user.login. The reply is an AuthModel, like the email and
     * register calls.
     */
    @POST("v1/user.login")
    fun smsAuth(@Body queryMap: AuthMobileModel): Single<AuthModel>

    @GET("v1/rank.name")
    fun listRankingType(
        @Query("section_id") section: Int
    ): Single<List<RankNameModel>>

    /**
     * recommend.get also backs getRecommendByNum, which additionally sends num.
     */
    @GET("v1/recommend.get")
    fun getRecommendations(
        @Query("app_page") page: String,
        @Query("section") section: Int
    ): Single<RecommendModel>

    /**
     * The single argument is sent as the key query parameter.
     */
    @GET("v1/tokenizer.url")
    fun getShareTokenUrl(
        @Query("key") obsLeyUrl: String
    ): Single<ShareTokenInfoModel>

    /**
     * Form-posts position to user.sign and parses CheckInModel.
     */
    @FormUrlEncoded
    @POST("v1/user.sign")
    fun signOnInfo(@Field("position") position: Int): Single<CheckInModel>

    /**
     * Offset and limit paging over user.feedback entries. The reply is a plain list, with no
     * pagination wrapper.
     */
    @GET("v1/feedback.my_feedback_list")
    fun getMyFeedbackHistory(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<UserFeedModel>>

    /**
     * typeId is a String and is sent exactly as given as type.
     */
    @GET("v1/rank.list")
    fun listRankingList(
        @Query("type") typeId: String,
        @Query("section") section: Int
    ): Single<List<RankBookModel>>

    /**
     * Posts a SearchByBookNameModel body. The reply uses the same paginated SearchBookModel shape
     * as the other search calls.
     */
    @POST("v1/search.book_name")
    fun getSearchBook(
        @Body searchBook: SearchByBookNameModel
    ): Single<PaginationModel<SearchBookModel>>

    /**
     * No arguments. The reply parses as DiscountReductionInfoModel.
     */
    @GET("v1/user.cost_reduction")
    fun getCostReduction(): Single<DiscountReductionInfoModel>

    /**
     * resetPassword and setUserPassword post the same PasswordModel body type. This one parses the
     * reply as Any, and setUserPassword parses it as AuthModel.
     */
    @POST("v1/user.resetpass")
    fun resetPassword(@Body password: PasswordModel): Single<Any>

    /**
     * A null uid drops spread_shield. Otherwise it is sent as true or false.
     */
    @GET("v1/chapter.ordered")
    fun getSubscriptionChapterIds(
        @Query("book_id") bookId: Int,
        @Query("spread_shield") uid: Boolean?
    ): Single<BookSubscriptionModel>

    /**
     * No arguments. finishAd reports a finished ad by id separately.
     */
    @GET("v1/ads.reward")
    fun getFinishAdsReward(): Single<AdsRewardModel>

    /**
     * sendEmail, loginByEmailCode, verifyEmailCode, setEmailPassword and sendLoginEmail all send
     * the email field and a send_type field. The three code-checking calls also send the code the
     * user typed.
     */
    @FormUrlEncoded
    @POST("v1/user.send_email")
    fun sendEmail(
        @Field("email") emailAddress: String,
        @Field("send_type") type: String
    ): Single<MessageModel>

    /**
     * Fetches one cash log entry by id. getCashLogList pages the list of entries.
     */
    @GET("v1/user.cashinfo")
    fun getExchangeCashLogInfo(@Query("id") id: Int): Single<ExchangeCashLogDetailModel>

    /**
     * readlog.get returns a ReadLogModel for one book. uploadReadLog posts the same model type to
     * readlog.save.
     */
    @GET("v1/readlog.get")
    fun getReadLog(
        @Query("book_id") bookId: Int
    ): Single<ReadLogModel>

    /**
     * No arguments. getChannelPayList takes a query map and parses a different model.
     */
    @GET("v1/channel.list")
    fun getPaymentChannels(): Single<PaymentChannelsModel>

    /**
     * Form-posts a 32-bit timestamp. The reply type Any leaves parsing to the converter.
     */
    @FormUrlEncoded
    @POST("v1/freetask.get_read_gold")
    fun getReadingTimes(
        @Field("timestamp") timestamp: Int
    ): Single<Any>

    /**
     * Both book_id and coin are required form fields. rewardBookWithPrize posts a prize_id
     * instead, to book.reward2.
     */
    @FormUrlEncoded
    @POST("v1/book.reward")
    fun awardCurrency(
        @Field("book_id") bookId: Int,
        @Field("coin") coin: Int
    ): Single<Any>

    /**
     * Each named part is converted by the configured converter under the given name. The images
     * list adds each prebuilt part in order, so an empty list sends only the four named parts.
     */
    @Multipart
    @POST("v1/feedback.add")
    fun submitFeedback(
        @Part("feed_content") feedContent: RequestBody,
        @Part("parent_id") parentId: Int,
        @Part("feed_class") type: Int,
        @Part("system") system: String,
        @Part images: List<MultipartBody.Part>
    ): Single<MessageModel>

    /**
     * Both ids are substituted into the path. Book 7, chapter 9 requests v1/chapter_info/7/9.
     */
    @GET("v1/chapter_info/{book_id}/{chapter_id}")
    fun getNewBookFileInfo(
        @Path("book_id") bookId: Int,
        @Path("chapter_id") chapterId: Int
    ): Single<ChapterInfoModel>

    /**
     * The SearchModel is the whole body. getSearchFilters posts the same body type to
     * search.filters and parses a SearchFilterModel.
     */
    @POST("v1/search.multi")
    fun searchBook(@Body searchModel: SearchModel): Single<PaginationModel<SearchBookModel>>

    /**
     * refreshBookshelfChanges and syncBookshelf both post a raw RequestBody to bookshelf.sync.
     * This one parses the reply as Any, while syncBookshelf returns the unparsed ResponseBody.
     */
    @POST("v1/bookshelf.sync")
    fun refreshBookshelfChanges(@Body bookshelf: RequestBody): Single<Any>

    /**
     * The simple VIP info. getVipDetail reads myvip.detail as UserVipOwnerModel.
     */
    @GET("v1/myvip.simple")
    fun getVipSimpleInfo(): Single<VIPInfoModel>

    /**
     * exchangeCash and exchangeGold both send the cash form field, to freewithdraw.cash and
     * freewithdraw.gold respectively.
     */
    @FormUrlEncoded
    @POST("v1/freewithdraw.cash")
    fun exchangeCash(@Field("cash") cash: Int): Single<MessageModel>

    /**
     * One section query parameter. The reply parses as SplashModel.
     */
    @GET("v1/recommend.splash")
    fun getSplash(
        @Query("section") section: Int
    ): Single<SplashModel>

    @GET("v1/notification.usercenter")
    fun getUserMessageCenter(): Single<UserBadgeModel>

    /**
     * typeId is a String sent as privilege_info, next to channel_code.
     */
    @GET("v1/charge.vip_list")
    fun getVipProducts(
        @Query("channel_code") channelCode: String,
        @Query("privilege_info") typeId: String
    ): Single<UserVIPInfoDetailModel>

    /**
     * Form-posts task_id. The reply type Any leaves parsing to the converter.
     */
    @FormUrlEncoded
    @POST("v1/freetask.once")
    fun getOnceTaskReward(
        @Field("task_id") taskId: Int
    ): Single<Any>

    /**
     * The Int section is written in decimal. The reply is a list of SelectedRecommendModel.
     */
    @GET("v1/recommend.featured")
    fun getYoulang(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Single<List<SelectedRecommendModel>>

    /**
     * Checks the code through user.check_emailcode_login and parses the reply as MessageModel.
     */
    @FormUrlEncoded
    @POST("v1/user.check_emailcode_login")
    fun loginByEmailCode(
        @Field("email") emailAddress: String,
        @Field("send_type") type: String,
        @Field("email_code") authCode: String
    ): Single<MessageModel>

    /**
     * A Completable completes on a successful response and throws the body away, so the caller
     * learns only success or failure. reportBookClick and reportAFEvent work the same way.
     */
    @POST("v1/cr/report/bookShow")
    fun reportBookShow(@Body bookShow: Map<String, String>): Completable

    /**
     * Same endpoint as getRecommendations, with num added.
     */
    @GET("v1/recommend.get")
    fun getRecommendByNum(
        @Query("app_page") appPage: String,
        @Query("section") section: Int,
        @Query("num") num: Int
    ): Single<RecommendModel>

    /**
     * Offset and limit paging plus the isHtml Int flag. The reply is a plain list of
     * MessageListModel.
     */
    @GET("v1/messagecenter.list")
    fun getMessageList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("is_html") isHtml: Int
    ): Single<List<MessageListModel>>

    /**
     * Saves a shelf entry through GET query parameters. The Float order and order_file are written
     * in decimal text, so 2.5 becomes order=2.5. parent_tid is non-null and always sent.
     */
    @GET("v1/bookshelf.save")
    fun saveBookshelf(
        @Query("tid") tid: Int,
        @Query("status") status: Int,
        @Query("top") top: Int,
        @Query("order") order: Float,
        @Query("order_file") orderFile: Float,
        @Query("parent_tid") folderId: String
    ): Single<MessageModel>

    /**
     * No arguments. The reply parses as BalanceModel.
     */
    @GET("v1/user.surplus")
    fun getBalance(): Single<BalanceModel>

    /**
     * Each map entry becomes a query parameter. The reply is the same PurchaseProductModel that
     * getProductInfo returns.
     */
    @GET("v1/charge.chapterItem")
    fun getBatchSubscribeProductInfo(@QueryMap queryMap: Map<String, String>): Single<PurchaseProductModel>

    /**
     * The ReadLogModel is converted as the body. The untyped reply is not checked here.
     */
    @POST("v1/readlog.save")
    fun uploadReadLog(
        @Body readLogModel: ReadLogModel
    ): Single<Any>

    /**
     * Sends email, password, code and send_type as form fields. Unlike the other email-code calls,
     * it parses the reply as AuthModel.
     */
    @FormUrlEncoded
    @POST("v1/user.email_set_pass")
    fun setEmailPassword(
        @Field("email") emailAddress: String,
        @Field("password") password: String,
        @Field("email_code") authCode: String,
        @Field("send_type") type: String
    ): Single<AuthModel>

    /**
     * adsId is sent as id and versionId as version_id. The reply parses as AdRewardModel.
     */
    @GET("v1/ads.finish_new")
    fun finishAd(
        @Query("id") adsId: Int,
        @Query("version_id") versionId: Int
    ): Single<AdRewardModel>

    /**
     * The invite code is the only form field.
     */
    @FormUrlEncoded
    @POST("v1/freetask.bind_introducer")
    fun bindInviteCode(
        @Field("invite_code") code: String
    ): Single<InvitationAwardModel>

    /**
     * Each map entry becomes a query parameter. The reply parses as PurchaseWithBannerModel.
     */
    @GET("v1/charge.list")
    fun getPurchaseList(@QueryMap queryMap: Map<String, String>): Single<PurchaseWithBannerModel>

    /**
     * chapter.batch_tips is also posted by getNewBatchSubscribeInfo, with a NewChapterBatchModel
     * body and a NewBatchSubscribeInfoModel reply. getAutoSubBatch posts this ChapterBatchModel
     * body type to chapter.batch.
     */
    @POST("v1/chapter.batch_tips")
    fun getBatchSubscribeInfo(
        @Body batchSubscribeInfo: ChapterBatchModel
    ): Single<BatchSubscribeInfoModel>

    /**
     * One section query parameter. The reply parses as NewGenreListModel.
     */
    @GET("v1/recommend.tag_group_list")
    fun getGenreTag(@Query("section") section: Int): Single<NewGenreListModel>

    /**
     * The map is converted as a request body. submitHuaweiCharge and submitGoogleSubscription post
     * maps the same way to their own paths, and all three parse RechargeSuccessModel.
     */
    @POST("v1/charge.google")
    fun submitGoogleCharge(@Body receiptInfo: Map<String, String>): Single<RechargeSuccessModel>

    /**
     * Same three parameters as getYoulang, on recommend.featured_special.
     */
    @GET("v1/recommend.featured_special")
    fun getSpecialSelectedSubList(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<SelectedRecommendModel>>

    /**
     * messagecenter.batchDelete takes a BatchMessageModel. The siteMessage batch calls above take
     * DLBatchMessageModel.
     */
    @POST("v1/messagecenter.batchDelete")
    fun deleteMessageList(@Body messageData: BatchMessageModel): Single<MessageModel>

    /**
     * One section query parameter. The reply parses as DiscoverChannelListModel.
     */
    @GET("v1/index.channelList")
    fun getDiscoverChannelList(@Query("section") section: Int): Single<DiscoverChannelListModel>

    /**
     * Both channel_code and currency are required. getVipProduct sends the same pair to
     * product.vip.
     */
    @GET("v1/product.discount2")
    fun getDiscountProduct(
        @Query("channel_code") channelCode: String,
        @Query("currency") currency: String
    ): Single<DiscountProductModel>

    /**
     * Form-posts book_id and section to bookshelf.gradeDislike.
     */
    @FormUrlEncoded
    @POST("v1/bookshelf.gradeDislike")
    fun dislikeShelfGrade(
        @Field("book_id") bookId: Int,
        @Field("section") section: Int
    ): Single<MessageModel>

    /**
     * Same arguments and reply type as getByteFaceKey, on chapter.free.
     */
    @GET("v1/chapter.free")
    fun getTimeLimitRead(
        @Query("book_id") bookId: Int,
        @Query("chapter_id") chapterId: Int,
        @Query("spread_shield") uid: Boolean?
    ): Single<ChapterContentModel>

    /**
     * A Completable, so only success or failure reaches the caller.
     */
    @POST("v1/cr/report/bookClick")
    fun reportBookClick(@Body bookClick: Map<String, String>): Completable

    /**
     * No arguments. The reply parses as BatchSubscribeCountModel.
     */
    @GET("v1/chapter.batch_list")
    fun getBatchSubscribeCount(): Single<BatchSubscribeCountModel>

    /**
     * The argument is sent as section_id. The reply is a list of GenreModel.
     */
    @GET("v1/book.classlist")
    fun getNewGenre(@Query("section_id") section: Int): Single<List<GenreModel>>

    /**
     * Posts the same SearchModel body type as searchBook.
     */
    @POST("v1/search.filters")
    fun getSearchFilters(@Body tag: SearchModel): Single<SearchFilterModel>

    /**
     * popPosition is sent as pop_position. getPopupReport sends the same key as a String.
     */
    @GET("v1/popup.adsense")
    fun requestActOperation(@Query("pop_position") popPosition: Int): Single<ActOperationListModel>

    /**
     * The mobile number is the only form field.
     */
    @FormUrlEncoded
    @POST("v1/user.checkmobile")
    fun checkUserMobileIsExist(
        @Field("mobile") mobile: String
    ): Single<CheckerModel>

    /**
     * The RegisterModel is the whole body. The reply parses as AuthModel.
     */
    @POST("v1/user.register")
    fun register(@Body queryMap: RegisterModel): Single<AuthModel>

    /**
     * A null onceTaskType leaves once_task_type out of the query. listBenefits and
     * getBenefitsListReuse take no arguments and call welfare.daily_new and
     * welfare.daily_new_reuse, and all three parse BenefitsModel.
     */
    @GET("v1/welfare.daily")
    fun getBenefitsList(@Query("once_task_type") onceTaskType: Int?): Single<BenefitsModel>

    @GET("v1/welfare.daily_new")
    fun listBenefits(): Single<BenefitsModel>

    /**
     * useStatus is sent as user_status. A null offset or limit is left out of the query.
     */
    @GET("v1/prize.use_prize_list")
    fun requestBenefitsCardList(
        @Query("user_status") useStatus: Int,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
    ): Single<BenefitsCardListModel<BenefitsCardModel>>

    /**
     * Each map entry becomes a query parameter. The reply parses as PaymentChannelsPayListModel.
     */
    @GET("v1/charge.channel_pay_list")
    fun getChannelPayList(@QueryMap queryMap: Map<String, String>): Single<PaymentChannelsPayListModel>

    /**
     * Cancels through a GET with order_id in the query.
     */
    @GET("v1/order.cancel")
    fun cancelOrder(@Query("order_id") orderId: String): Single<MessageModel>

    @GET("v1/welfare.daily_new_reuse")
    fun getBenefitsListReuse(): Single<BenefitsModel>

    /**
     * task.finish_reuse takes the same single id field as finishBenefits.
     */
    @FormUrlEncoded
    @POST("v1/task.finish_reuse")
    fun getReuseTaskReward(
        @Field("id") id: Int,
    ): Single<MessageModel>

    /**
     * Posts a WelfareReceiveModel body to welfare.receive_reuse. receiveBenefits posts the same
     * body type to welfare.receive.
     */
    @POST("v1/welfare.receive_reuse")
    fun getReuseWelfareReward(
        @Body welfareData: WelfareReceiveModel
    ): Single<MessageModel>

    /**
     * channel_code is the only parameter.
     */
    @GET("v1/order.latest_query")
    fun getLatestOrder(@Query("channel_code") channelCode: String): Single<PaymentOrderModel>

    /**
     * Offset and limit paging. listCostBookDetail narrows the same paging to one book_id.
     */
    @GET("v1/user.cost_list")
    fun listCostBooks(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<CostBookModel>>

    /**
     * A null rank_type_id is left out of the query. bookType is sent as rank_id. This call pages
     * by page and limit, not by offset.
     */
    @GET("v1/bookRank.book_list")
    fun getRankingBookList(
        @Query("rank_type_id") rank_type_id: Int?,
        @Query("rank_id") bookType: String,
        @Query("section") section: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): Single<RankingBookListModel>

    /**
     * Same cash form field as exchangeCash, on freewithdraw.gold.
     */
    @FormUrlEncoded
    @POST("v1/freewithdraw.gold")
    fun exchangeGold(@Field("cash") cash: Int): Single<MessageModel>

    /**
     * The map is converted as the body, as in addToShelf.
     */
    @POST("v1/shelf.delete")
    fun removeShelfItem(@Body queryMap: Map<String, String>): Single<Any>

    /**
     * listOldPremiumLog and listPremiumLog take the same paging parameters, on user.premium_more
     * and user.premium, and both parse lists of PremiumModel.
     */
    @GET("v1/user.premium_more")
    fun listOldPremiumLog(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<PremiumModel>>

    /**
     * hidden_book is an Int sent as a decimal string, next to section, offset and limit.
     */
    @GET("v1/recommend.rand_banner")
    fun getBestSellersListSelected(
        @Query("hidden_book") hidden_book: Int,
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<SelectedModel>>

    @GET("v1/user.premium")
    fun listPremiumLog(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<PremiumModel>>

    /**
     * Pages by a String cursor sent as next_id. The cursor is non-null, so it is always sent.
     */
    @GET("v1/charge.task_list")
    fun requestActOperationAll(
        @Query("next_id") nextId: String,
        @Query("limit") limit: Int
    ): Single<ActAllListModel>

    /**
     * Form-posts the book id and vote_num. The reply type Any leaves parsing to the converter.
     */
    @FormUrlEncoded
    @POST("v1/book.vote")
    fun monthTicketReward(
        @Field("book_id") bookId: Int,
        @Field("vote_num") voteNum: Int
    ): Single<Any>

    /**
     * Posts a ChapterBatchModel to chapter.batch. subscribeBatch and batchSubscribeChapters use
     * chapter.batch2 and chapter.batch3.
     */
    @POST("v1/chapter.batch")
    fun getAutoSubBatch(
        @Body chapterBatch: ChapterBatchModel
    ): Single<Any>

    /**
     * getUnloginAds and getAdsList parse the same AdsConfigsModel, from ads.unlogin_list_new and
     * ads.list_new.
     */
    @GET("v1/ads.unlogin_list_new")
    fun getUnloginAds(): Single<AdsConfigsModel>

    /**
     * A null uid drops spread_shield.
     */
    @GET("v1/book.show")
    fun getBook(
        @Query("book_id") bookId: Int,
        @Query("spread_shield") uid: Boolean?
    ): Single<BookModel>

    /**
     * No arguments. The reply is a list of StoreRecommendModel.
     */
    @GET("v1/recommend.get_vip_list")
    fun getRecommendBookByVip(): Single<List<StoreRecommendModel>>

    /**
     * mydiscount.simple takes no arguments. getDiscountDetail calls mydiscount.detail with section
     * and channel_code.
     */
    @GET("v1/mydiscount.simple")
    fun getDiscountInfo(): Single<DiscountInfoModel>

    /**
     * sign.continued_list takes no arguments. getDialogRecommend calls sign.continued2 with a
     * section, and signContinued calls sign.continued and parses the reply as a Boolean.
     */
    @GET("v1/sign.continued_list")
    fun listSign(): Single<WelfareSignModel>

    /**
     * The coupon id is the only form field. The reply parses as CouponPopupModel.
     */
    @FormUrlEncoded
    @POST("v1/prize.use_prize")
    fun useCoupon(
        @Field("id") id: Int
    ): Single<CouponPopupModel>

    /**
     * All four ids are non-null, so each one is always sent. The idfa argument goes out as gaid.
     */
    @GET("v1/report.app_id")
    fun bindApp(
        @Query("gaid") idfa: String,
        @Query("oaid") oaId: String,
        @Query("distinct_id") distinctId: String,
        @Query("from_channel") fromChannel: String
    ): Single<MessageModel>

    /**
     * One section query parameter on sign.continued2.
     */
    @GET("v1/sign.continued2")
    fun getDialogRecommend(
        @Query("section") section: Int
    ): Single<DialogRecommendModel>

    /**
     * The reply is parsed as a map from String keys to lists of ShelfGradeBookModel, not as a
     * named model.
     */
    @GET("v1/bookshelf.gradeBook")
    fun getShelfGradeBooks(
        @Query("section") section: Int
    ): Single<Map<String, List<ShelfGradeBookModel>>>

    /**
     * Offset and limit paging. The reply is a plain list.
     */
    @GET("v1/user.cashlist")
    fun getCashLogList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Single<List<ExchangeCashLogModel>>

    /**
     * No arguments. The reply parses as AdsConfigModel.
     */
    @GET("v1/ads.config")
    fun getAdsConfig(): Single<AdsConfigModel>

    /**
     * The AuthEmailModel is the whole body. The reply parses as AuthModel.
     */
    @POST("v1/user.email_login")
    fun loginByEmail(@Body queryMap: AuthEmailModel): Single<AuthModel>

    /**
     * A null beginChapterId leaves begin_chapter_id out of the form. getTipsChapterDownloadInfo
     * sends only book_id.
     */
    @FormUrlEncoded
    @POST("v1/chapter.download_batch_list")
    fun getDownLoadChapterList(
        @Field("book_id") bookId: Int,
        @Field("begin_chapter_id") beginChapterId: Int?
    ): Single<ChapterDownloadListModel>

    /**
     * book_id plus offset and limit paging.
     */
    @GET("v1/user.cost_detail")
    fun listCostBookDetail(
        @Query("book_id") bookId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<CostDetailModel>>

    /**
     * version.update_tips parses AppVersionNewModel. getCheckUpdateInfo reads version.tips as
     * AppVersionModel.
     */
    @GET("v1/version.update_tips")
    fun getAppUpdateTips(): Single<AppVersionNewModel>

    /**
     * The map is converted as the request body.
     */
    @POST("v1/charge.huawei")
    fun submitHuaweiCharge(@Body queryMap: Map<String, String>): Single<RechargeSuccessModel>

    /**
     * Resolved from the host root because of the leading slash.
     */
    @GET("/v1/reward.ranking")
    fun getBookRewardRanking(
        @Query("book_id") bookId: Int,
        @Query("limit") limit: Int
    ): Single<FanRanksListModel>

    /**
     * The map is converted as the request body on charge.google_subscribe.
     */
    @POST("v1/charge.google_subscribe")
    fun submitGoogleSubscription(@Body queryMap: Map<String, String>): Single<RechargeSuccessModel>

    /**
     * Pages by offset only, with no limit parameter.
     */
    @GET("v1/topic.list")
    fun getYouLiketopicList(
        @Query("offset") offset: Int,
        @Query("section") section: Int
    ): Single<List<YlTopic1Model>>

    /**
     * Posts a NewChapterBatchModel to chapter.batch2. The reply type Any leaves parsing to the
     * converter.
     */
    @POST("v1/chapter.batch2")
    fun subscribeBatch(
        @Body newChapterBatch: NewChapterBatchModel
    ): Single<Any>

    /**
     * book_id is the only form field.
     */
    @FormUrlEncoded
    @POST("v1/chapter.download_batch_tips")
    fun getTipsChapterDownloadInfo(
        @Field("book_id") bookId: Int
    ): Single<TipsChapterDownloadModel>

    /**
     * A null nextId leaves next_id out, so a call without a cursor sends only limit.
     */
    @GET("v1/readlog.pull")
    fun getUserReadLog(
        @Query("next_id") nextId: String?,
        @Query("limit") limit: Int
    ): Single<PaginationModel<ReadLogItemModel>>

    /**
     * No arguments. The reply parses as UserActionDialogDataModel.
     */
    @GET("v1/popup.all")
    fun getPopupDialogData(): Single<UserActionDialogDataModel>

    /**
     * The map is converted as the request body.
     */
    @POST("v1/feedback.add_chapter_error")
    fun addErrorFeedback(@Body queryMap: Map<String, String>): Single<MessageModel>

    /**
     * A GET with no parameters. The reply parses as MessageModel.
     */
    @GET("v1/user.praise")
    fun getDeletePraiseWelfare(): Single<MessageModel>

    /**
     * uploadHuaweiPushId and uploadFirebasePushId send the token as push_id, to huawei.upload_id
     * and firebase.upload_id.
     */
    @GET("v1/huawei.upload_id")
    fun uploadHuaweiPushId(@Query("push_id") deviceToken: String): Single<Any>

    @GET("v1/firebase.upload_id")
    fun uploadFirebasePushId(@Query("push_id") deviceToken: String): Single<Any>

    /**
     * A null status or order is left out of the query. The five other parameters are always sent.
     */
    @GET("v1/book.list")
    fun searchBooks(
        @Query("class_type") classType: String,
        @Query("target_class_id") classId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("section") section: Int,
        @Query("status") status: Int?,
        @Query("order") order: Int?
    ): Single<PaginationModel<SearchBookModel>>

    /**
     * Resolved from the host root. A Completable, so the body is thrown away.
     */
    @POST("/v1/report.ad_convert")
    fun reportAFEvent(@Body queryMap: Map<String, String>): Completable

    /**
     * The category id is sent as pop_position. The reply is a map from String keys to
     * UserActionPopActionDetailModel.
     */
    @GET("v1/popup.report")
    fun getPopupReport(
        @Query("pop_position")
        categoryId: String
    ): Single<Map<String, UserActionPopActionDetailModel>>

    /**
     * The WelfareReceiveModel is converted as the body. The reply parses as MessageModel.
     */
    @POST("v1/welfare.receive")
    fun receiveBenefits(
        @Body queryMap: WelfareReceiveModel
    ): Single<MessageModel>

    /**
     * Both section and new_user are always sent.
     */
    @GET("v1/recommend.index2")
    fun storeRecommend(
        @Query("section") section: Int,
        @Query("new_user") newUser: Int,
    ): Single<List<StoreRecommendModel>>

    /**
     * getWalletDetails and getEarningRecords both parse lists of WalletDetailsModel with the same
     * paging parameters.
     */
    @GET("v1/user.goldlist")
    fun getWalletDetails(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Single<List<WalletDetailsModel>>

    /**
     * Offset and limit paging. The reply is a list of PurchaseDetailModel.
     */
    @GET("v1/user.charge")
    fun listPurchaseDetail(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Single<List<PurchaseDetailModel>>

    @GET("user.incomeList")
    fun getEarningRecords(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Single<List<WalletDetailsModel>>

    /**
     * A null order is left out of the query. getCommentsByType uses the same path with a nullable
     * comment_type instead of list_type and order.
     */
    @GET("v1/comment.list")
    fun getCommentList(
        @Query("comment_target") commentTarget: Int,
        @Query("list_type") listType: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("order") order: Int?
    ): Single<List<CommentModel>>

    /**
     * Returns the raw ResponseBody, which the caller must read and close.
     */
    @POST("v1/bookshelf.sync")
    fun syncBookshelf(@Body bookshelf: RequestBody): Single<ResponseBody>

    /**
     * The CommentPostModel is the whole body.
     */
    @POST("v1/comment.post")
    fun postComment(@Body comment: CommentPostModel): Single<MessageModel>

    /**
     * One book_id query parameter.
     */
    @GET("v1/book.extention")
    fun checkNewBook(@Query("book_id") bookId: Int): Single<CheckNewBookModel>

    /**
     * The whole reply body is parsed as a single Boolean.
     */
    @GET("v1/fuel.receive")
    fun receiveFuel(): Single<Boolean>

    /**
     * No arguments. The reply parses as H5ConfigsModel.
     */
    @GET("v1/mn/getInfo")
    fun getH5Configs(): Single<H5ConfigsModel>

    /**
     * Each map entry becomes a query parameter on user.bindsns.
     */
    @GET("v1/user.bindsns")
    fun bindAccount(@QueryMap queryMap: Map<String, String>): Single<Any>

    /**
     * Paged with section, offset and limit. The reply is wrapped in PaginationModel.
     */
    @GET("v1/recommend.freelist")
    fun getLimitedFreeBookList(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<PaginationModel<LimitedFreeBookModel>>

    /**
     * One comment_target query parameter. The reply parses as CommentListModel.
     */
    @GET("v1/comment.book_detail_list")
    fun getCommentDetailList(@Query("comment_target") commentTarget: Int): Single<CommentListModel>

    /**
     * ads is an Int flag. The reply body is parsed as a Boolean.
     */
    @GET("v1/sign.continued")
    fun signContinued(@Query("ads") ads: Int): Single<Boolean>

    /**
     * The email address is the only form field.
     */
    @FormUrlEncoded
    @POST("v1/user.check_email")
    fun checkEmail(@Field("email") emailAddress: String): Single<EmailCheckModel>

    /**
     * Sends prize_id where awardCurrency sends coin.
     */
    @FormUrlEncoded
    @POST("v1/book.reward2")
    fun rewardBookWithPrize(
        @Field("book_id") bookId: Int,
        @Field("prize_id") prizeId: Int
    ): Single<Any>

    /**
     * Form-posts book_id and a tag string.
     */
    @FormUrlEncoded
    @POST("v1/tag.add")
    fun addBookTag(
        @Field("book_id") bookId: Int,
        @Field("tag") tag: String
    ): Single<MessageModel>

    /**
     * The reply is parsed as a JSON array of strings.
     */
    @GET("v1/search.hot_keyword")
    fun getHotKeywords(@Query("section") section: Int): Single<Array<String>>

    /**
     * A null uid drops spread_shield. The reply parses as ChapterSubscribeInfoModel.
     */
    @GET("v1/chapter.subscribe_tips")
    fun getSubscriptionInfo(
        @Query("book_id") bookId: Int,
        @Query("chapter_id") chapterId: Int,
        @Query("spread_shield") uid: Boolean?
    ): Single<ChapterSubscribeInfoModel>

    @GET("v1/comment.list")
    fun getCommentsByType(
        @Query("comment_target") commentTarget: Int,
        @Query("comment_type") commentType: Int?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<CommentModel>>

    /**
     * Both event_id and prize_id are required form fields.
     */
    @FormUrlEncoded
    @POST("v1/charge.receive_prize")
    fun receiveChargePrize(
        @Field("event_id") eventId: Int,
        @Field("prize_id") prizeId: Int
    ): Single<MessageModel>

    /**
     * comment_id is the only form field. voteComment sends the same key to comment.vote.
     */
    @FormUrlEncoded
    @POST("v1/comment.del")
    fun deleteComment(@Field("comment_id") commentId: Int): Single<MessageModel>

    /**
     * nickname is the only form field.
     */
    @FormUrlEncoded
    @POST("v1/user.nick")
    fun updateNick(@Field("nickname") nickname: String): Single<Any>

    /**
     * book_id is the only query parameter. The reply is a plain list of SearchBookModel.
     */
    @GET("v1/search.same_author")
    fun getAuthorOtherBook(@Query("book_id") bookId: Int): Single<List<SearchBookModel>>

    @GET("v1/user.snsinfo ")
    fun getSnsBindInfo(): Single<BindMessageModel>

    /**
     * Parses DailyRewardsModel. pickDailyPremiumV2 uses the premium2 path.
     */
    @GET("v1/vip.pick_daily_premium")
    fun pickDailyPremium(): Single<DailyRewardsModel>

    /**
     * Same path and body type as refreshBookShelfData and pullCloudShelf; only the reply type
     * differs.
     */
    @POST("v1/shelf.sync")
    fun syncCloudShelf(@Body shelfSync: ShelfSyncModel): Single<Any>

    @POST("v1/shelf.sync")
    fun pullCloudShelf(@Body shelfSync: ShelfSyncModel): Single<List<CloudShelfModel>>

    /**
     * Both section and channel_code are required.
     */
    @GET("v1/mydiscount.detail")
    fun getDiscountDetail(
        @Query("section") section: Int,
        @Query("channel_code") channelCode: String
    ): Single<DiscountDetailInfoModel>

    /**
     * The reply is a list of BookTopicModel. getTopicList returns a single one.
     */
    @GET("v1/topic.relevant_list")
    fun getBookDetailTopicBooks(
        @Query("section") section: Int,
        @Query("book_id") bookId: Int
    ): Single<List<BookTopicModel>>

    /**
     * Sends email, send_type and the code to user.check_emailcode.
     */
    @FormUrlEncoded
    @POST("v1/user.check_emailcode")
    fun verifyEmailCode(
        @Field("email") emailAddress: String,
        @Field("send_type") type: String,
        @Field("email_code") authCode: String
    ): Single<MessageModel>

    /**
     * A null section is left out of the query. topic_type, offset and limit are always sent.
     */
    @GET("v1/topic.topic_book_list")
    fun getTopicBooks(
        @Query("topic_type") topicType: Int,
        @Query("section") section: Int?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<BookTopicModel>>

    /**
     * mobile is the only form field. The reply type Any leaves parsing to the converter.
     */
    @FormUrlEncoded
    @POST("v1/sms.send")
    fun sendSms(@Field("mobile") mobile: String): Single<Any>

    /**
     * Form-posts the referrer string and a type string.
     */
    @FormUrlEncoded
    @POST("v1/report.installReferrer")
    fun reportInstallReferrer(
        @Field("referrer") referrer: String,
        @Field("type") type: String
    ): Single<MessageModel>

    /**
     * A POST whose only data is the type query parameter. There is no body or form.
     */
    @POST("v1/siteMessage.allRead")
    fun markAllSiteMessageRead(@Query("type") type: Int): Single<MessageModel>

    /**
     * Both comment_id and complaint_type are required. complainChapter parses the same
     * ComplaintChapterModel.
     */
    @FormUrlEncoded
    @POST("v1/comment.complaint_save")
    fun complainComment(
        @Field("comment_id") commentId: Int,
        @Field("complaint_type") complaintType: Int
    ): Single<ComplaintChapterModel>

    /**
     * Same popup.list path as getPopupList, with first_open added, parsed as UserWelfareListModel.
     */
    @GET("v1/popup.list")
    fun getUserWelfareList(@Query("first_open") firstOpen: Int): Single<UserWelfareListModel>

    /**
     * getEndPageBooks and getEndPageUiData send the same three parameters to
     * recommend.get_with_content and parse different models.
     */
    @GET("v1/recommend.get_with_content")
    fun getEndPageBooks(
        @Query("app_page") appPage: String,
        @Query("book_id") bookId: Int,
        @Query("offset") offset: Int
    ): Single<EndPageBookModel>

    /**
     * Same path as getBatchSubscribeInfo, with the NewChapterBatchModel body type.
     */
    @POST("v1/chapter.batch_tips")
    fun getNewBatchSubscribeInfo(
        @Body batchSubscribeInfo: NewChapterBatchModel
    ): Single<NewBatchSubscribeInfoModel>

    /**
     * book_id, chapter_id and complaint_type are all required form fields.
     */
    @FormUrlEncoded
    @POST("v1/complaint.submit_save")
    fun complainChapter(
        @Field("book_id") bookId: Int,
        @Field("chapter_id") chapterId: Int,
        @Field("complaint_type") complaintType: Int
    ): Single<ComplaintChapterModel>

    /**
     * No arguments. receiveFuel claims through fuel.receive.
     */
    @GET("v1/fuel.info")
    fun getFuelPackageInfo(): Single<FuelPackageModel>

    /**
     * Redeems through a GET with redeem_code in the query.
     */
    @GET("v1/redeem.exchange")
    fun exchangeRedeemCode(@Query("redeem_code") redeemCode: String): Single<Any>

    @Multipart
    @POST("v1/report.error_submit")
    fun reportWebError(
        @Part("content") content: RequestBody,
        @Part("page_url") pageUrl: String?,
        @Part image: MultipartBody.Part?
    ): Single<MessageModel>

    @GET("v1/book/{book_id}/simple_chapters")
    fun getBookCatalog(
        @Path("book_id") bookId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("sort") sort: Int,
        @Query("spread_shield") uid: Boolean?,
        @Query("timestamp") timestamp: Long?
    ): Single<SimpleBookCatalogModel>

    /**
     * Same endpoint as storeRecommend, without new_user.
     */
    @GET("v1/recommend.index2")
    fun getStoreRecommendList(@Query("section") section: Int): Single<List<StoreRecommendModel>>

    /**
     * The recommendId is sent as tj_id.
     */
    @GET("v1/recommend.get_more")
    fun getMoreRecommendations(
        @Query("tj_id") recommendId: String,
        @Query("section") section: Int
    ): Single<StoreRecommendModel>

    /**
     * The MobileModel is the whole body.
     */
    @POST("v1/user.bindmobile")
    fun bindMobile(@Body mobile: MobileModel): Single<Any>

    @GET("v1/recommend.get_with_content")
    fun getEndPageUiData(
        @Query("app_page") appPage: String,
        @Query("book_id") bookId: Int,
        @Query("offset") offset: Int
    ): Single<EndPageUiDataModel>

    /**
     * The BookBatchModel is the whole body. The reply is a list of BookModel.
     */
    @POST("v1/book.batch")
    fun getBooksBatch(@Body bookBatch: BookBatchModel): Single<List<BookModel>>

    /**
     * Both product_id and payment_id are required form fields.
     */
    @FormUrlEncoded
    @POST("v1/charge.paypal")
    fun paypalPayment(
        @Field("product_id") productId: String,
        @Field("payment_id") paymentId: String
    ): Single<Any>

    @GET("v1/chapter2/{book_id}/{chapter_id}")
    fun getChapterDetailV2(
        @Path("book_id") bookId: Int,
        @Path("chapter_id") chapterId: Int,
        @Query("auto_subscribe") autoSubscribe: Int
    ): Single<ChapterDetailNewModel>

    /**
     * Same PasswordModel body type as resetPassword, on user.setpass. The reply parses as
     * AuthModel.
     */
    @POST("v1/user.setpass")
    fun setUserPassword(@Body password: PasswordModel): Single<AuthModel>

    /**
     * No arguments. The reply is a list of MotionMenuModel.
     */
    @GET("v1/user.userCenterMotionMenu")
    fun getMotionMenu(): Single<List<MotionMenuModel>>

    @POST("v1/readlog.batchsave")
    fun saveCloudHistory(@Body hisCloudInfo: HistoryCloudSave): Single<MessageModel>

    /**
     * during is an Int form field. The reply parses as ReadingReportModel.
     */
    @FormUrlEncoded
    @POST("v1/report.reading")
    fun reportReading(@Field("during") during: Int): Single<ReadingReportModel>

    @GET("v1/ads.list_new")
    fun getAdsList(): Single<AdsConfigsModel>

    /**
     * A null batch or beginChapterId is left out of the form. book_id and chapter_num are always
     * sent.
     */
    @FormUrlEncoded
    @POST("v1/chapter.batch3")
    fun batchSubscribeChapters(
        @Field("book_id") bookId: Int,
        @Field("chapter_num") chapterNum: Int,
        @Field("batch") batch: Int?,
        @Field("begin_chapter_id") beginChapterId: Int?
    ): Single<Any>

    /**
     * Both channel_id and section are required.
     */
    @GET("v1/channel.index")
    fun requestExclusiveRecommend(
        @Query("channel_id") channelId: String,
        @Query("section") section: Int
    ): Single<SubRecommendModel>

    /**
     * The password is the only form field.
     */
    @FormUrlEncoded
    @POST("v1/user.password_check")
    fun checkPassword(@Field("password") password: String): Single<MessageModel>

    /**
     * A null code is left out. Otherwise the form carries email, send_type and code.
     */
    @FormUrlEncoded
    @POST("v1/user.send_email_login")
    fun sendLoginEmail(
        @Field("email") emailAddress: String,
        @Field("send_type") type: String,
        @Field("code") code: String?
    ): Single<MessageModel>

    /**
     * Offset and limit paging. The reply is a list of RewardDetailModel.
     */
    @GET("v1/user.reward")
    fun listRewardLog(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<RewardDetailModel>>

    @FormUrlEncoded
    @POST("v1/comment.vote")
    fun voteComment(@Field("comment_id") commentId: Int): Single<MessageModel>

    /**
     * Offset paging of readlog.pull; getUserReadLog pages the same endpoint by next_id.
     */
    @GET("v1/readlog.pull")
    fun getReadLogList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<PaginationModel<ReadLogItemModel>>

    /**
     * Same channel_code and currency pair as getDiscountProduct, on product.vip.
     */
    @GET("v1/product.vip")
    fun getVipProduct(
        @Query("channel_code") channelCode: String,
        @Query("currency") currency: String
    ): Single<FuelPackageCardModel>

    /**
     * Same endpoint as getYoulang, but section is a String and is sent exactly as given.
     */
    @GET("v1/recommend.featured")
    fun getFeaturedRecommendList(
        @Query("section") section: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<SelectedRecommendModel>>

}
