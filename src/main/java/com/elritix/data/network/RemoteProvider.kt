package com.elritix.data.network

import cipher.ChapterCipher
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.request.BookBatchModel
import io.reactivex.Single

internal class RemoteProvider(
    private val api: ApiClient
) {
    
    fun setAuthToken(token: String) {
        api.headerInterceptor.authorization = "Bearer $token"
    }

    fun getSettings() = api.api.getBalance()

    fun getProductList(channel: String, source: String): Single<List<BookPurchaseModel>> {
        // Only "alipay" and "weixin" are priced in CNY. Every other channel, including an empty
        // one, uses USD.
        val currency = if (channel == "alipay" || channel == "weixin")
            "CNY"
        else "USD"

        return api.api.getPurchaseList(
            mapOf(
                "channel_code" to channel,
                "currency" to currency,
                "source" to source
            )
        )
            .map { response ->
                response.data.mapNotNull {
                    // A product whose resourceId, spend or novel is not a valid Int is dropped
                    // from the list. It does not fail the whole response.
                    val id = it.attributes.resourceId.toIntOrNull() ?: return@mapNotNull null
                    val spend = it.attributes.spend.toIntOrNull() ?: return@mapNotNull null
                    val novel = it.attributes.novel.toIntOrNull() ?: return@mapNotNull null

                    BookPurchaseModel(
                        id = id,
                        productId = it.attributes.productId,
                        price = it.attributes.price,
                        spend = spend,
                        taxPrice = it.attributes.taxPrice,
                        introduce = it.attributes.introduce,
                        channel = it.attributes.channel,
                        novel = novel
                    )
                }
            }
    }

    fun getBooksByIds(bookIds: IntArray) =
        api.api.getBooksBatch(
            BookBatchModel(
                bookIds,
                true
            )
        )

    fun getListByType(
        type: String,
        num: Int
    ) = api.api.getRecommendations(type, num)


    /**
     * The server returns the chapter encrypted. It is decrypted with this bookId and the returned
     * chapterId, then read as UTF-8.
     */
    fun getChapterNew(bookId: Int, chapterId: Int, isVip: Boolean): Single<ChapterDetailNewModel> {
        return api.api.getChapterDetailV2(bookId, chapterId, if (isVip) 1 else 0)
            .map { detail ->
                val chapter = detail.chapterDetail
                val decodedContent = ChapterCipher.decrypt(bookId, chapter.chapterId, chapter.content)

                detail.copy(
                    chapterDetail = chapter.copy(content = String(decodedContent, Charsets.UTF_8))
                )
            }
    }

    fun completeGooglePlayOrder(
        packageName: String,
        sku: String,
        purchaseToken: String,
        orderId: String?,
        source: Int,
        bookId: String?
    ): Single<PendingOrderModel> {
        val map = mutableMapOf(
            "package_name" to packageName,
            "product_id" to sku,
            "purchase_token" to purchaseToken,
            "order_id" to (orderId ?: ""),
            "section" to source.toString()
        )

        // book_id is sent only when known. There is no empty placeholder.
        bookId?.let { map["book_id"] = it }

        return api.api.submitGoogleCharge(map)
            .map {
                PendingOrderModel(
                    purchaseToken,
                    it.goodsId,
                    sku
                )
            }
    }

    fun completeHuaWeiOrder(
        source: Int,
        packageName: String,
        sku: String,
        purchaseToken: String,
        orderId: String?,
        bookId: String?,
        channelCode: String?
    ): Single<PendingOrderModel> {
        // These are the same base fields as the Google Play order. channel_code and book_id are
        // added only when non-null.
        val map = mutableMapOf(
            "package_name" to packageName,
            "product_id" to sku,
            "purchase_token" to purchaseToken,
            "order_id" to (orderId ?: ""),
            "section" to source.toString()
        )

        channelCode?.let {
            map["channel_code"] = it
        }

        bookId?.let {
            map["book_id"] = it
        }

        return api.api.submitHuaweiCharge(map)
            .map {
                PendingOrderModel(
                    purchaseToken,
                    it.goodsId,
                    sku
                )
            }
    }

    fun completeGooglePlaySubscription(
        source: Int,
        packageName: String,
        sku: String,
        purchaseToken: String,
        orderId: String?
    ): Single<PendingOrderModel> {
        return api.api.submitGoogleSubscription(
            mapOf(
                "package_name" to packageName,
                "product_id" to sku,
                "purchase_token" to purchaseToken,
                "order_id" to (orderId ?: ""),
                "section" to source.toString()
            )
        )
            .map {
                // A subscription has no goods id, so both goodsId and sku are returned empty.
                PendingOrderModel(
                    purchaseToken,
                    "",
                    ""
                )
            }
    }
}
