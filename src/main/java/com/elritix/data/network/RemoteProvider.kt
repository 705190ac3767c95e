/*
 * Wraps ApiService calls so that callers pass plain Kotlin values and get back Singles of app
 * models. It shares the ApiClient's header interceptor, so setToken changes the Authorization
 * header of every later request made through that client. The product list is converted and
 * filtered, and chapter content is decrypted before it leaves this class. The three purchase
 * methods build a form map and reduce the server reply to a PaymentResultModel.
 */
package com.elritix.data.network

import cipher.ChapterCipher
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.request.BookBatchModel
import io.reactivex.Single

class RemoteProvider(
    val client: ApiClient
) {
    
    /**
     * Must be called before any request, because the interceptor dereferences the authorization
     * value on every call.
     */
    fun setToken(token: String) {
        client.headerInterceptor.authorization = "Bearer $token"
    }

    fun getBalance() = client.apiService.getBalance()

    fun getProductList(channel: String, source: String): Single<List<BookPurchaseModel>> {
        // Only the alipay and weixin channels are priced in CNY; any other channel, including an
        // empty string, asks for USD.
        val currency = if (channel == "alipay" || channel == "weixin")
            "CNY"
        else "USD"

        return client.apiService.getPurchaseList(
            mapOf(
                "channel_code" to channel,
                "currency" to currency,
                "source" to source
            )
        )
            .map { response ->
                response.data.mapNotNull {
                    // An item whose resourceId, spend or novel is not a valid Int, such as "12a"
                    // or "", is dropped from the list instead of failing the whole Single.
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

    fun getBookBatchShelf(bookIds: IntArray) =
        client.apiService.getBooksBatch(
            BookBatchModel(
                bookIds,
                true
            )
        )

    fun getRecommend(
        type: String,
        num: Int
    ) = client.apiService.getRecommendations(type, num)


    fun getChapterNew(bookId: Int, chapterId: Int, isVip: Boolean): Single<ChapterDetailNewModel> {
        return client.apiService.getChapterDetailV2(bookId, chapterId, if (isVip) 1 else 0)
            .map { detail ->
                val chapter = detail.chapterDetail
                // The key depends on the book id passed in and on the chapter id returned by the
                // server, and this is the same decrypt-then-UTF-8 step that ChapterDetailDecoder
                // performs.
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
    ): Single<PaymentResultModel> {
        // A missing orderId is sent as an empty string rather than left out, while book_id is
        // added only when bookId is non-null.
        val map = mutableMapOf(
            "package_name" to packageName,
            "product_id" to sku,
            "purchase_token" to purchaseToken,
            "order_id" to (orderId ?: ""),
            "section" to source.toString()
        )

        bookId?.let { map["book_id"] = it }

        return client.apiService.submitGoogleCharge(map)
            .map {
                // The result pairs the token and sku that the caller supplied with the goodsId
                // that the server returned.
                PaymentResultModel(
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
    ): Single<PaymentResultModel> {
        val map = mutableMapOf(
            "package_name" to packageName,
            "product_id" to sku,
            "purchase_token" to purchaseToken,
            "order_id" to (orderId ?: ""),
            "section" to source.toString()
        )

        // Unlike the Google Play order, this form can also carry channel_code; a null channelCode
        // or bookId leaves its key out of the form.
        channelCode?.let {
            map["channel_code"] = it
        }

        bookId?.let {
            map["book_id"] = it
        }

        return client.apiService.submitHuaweiCharge(map)
            .map {
                PaymentResultModel(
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
    ): Single<PaymentResultModel> {
        return client.apiService.submitGoogleSubscription(
            mapOf(
                "package_name" to packageName,
                "product_id" to sku,
                "purchase_token" to purchaseToken,
                "order_id" to (orderId ?: ""),
                "section" to source.toString()
            )
        )
            .map {
                // The server reply's fields are not read here; only the purchase token is kept,
                // and the goods id and sku are set to empty strings.
                PaymentResultModel(
                    purchaseToken,
                    "",
                    ""
                )
            }
    }
}
