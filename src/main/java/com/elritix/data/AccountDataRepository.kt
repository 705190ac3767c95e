/*
 * Wraps account-related endpoints of the remote API as RxJava Singles: one multipart upload that
 * reports a web error, and several paged list queries. Every call starts at
 * store.api.client.apiService, then passes through ErrorResolverTransformer and a mapper object
 * that turns network models into the values callers receive. Most page sizes are fixed here: 16
 * for cost books and their detail, and 15 for purchase, premium, old premium and reward logs. The
 * constructor's kind argument is never stored or read.
 */
package com.elritix.data

import com.elritix.data.network.model.BatchSubscribeDetailModel
import com.elritix.data.network.model.CostBookModel
import com.elritix.data.network.model.CostDetailModel
import com.elritix.data.network.model.MessageModel
import com.elritix.data.network.model.PremiumModel
import com.elritix.data.network.model.PurchaseDetailModel
import com.elritix.data.network.model.RewardDetailModel
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class AccountDataRepository(val store: Store, kind: Int = 0) {

    fun reportWebError(
        photo: File?,
        errorMessage: String,
        contact: String?
    ): Single<*> {
        val remote = store.api

        // The photo is optional; without a file, photoPart stays null and that null is passed
        // straight to the service call.
        val photoPart: MultipartBody.Part? = photo?.let {
            MultipartBody.Part.createFormData(
                "photo",
                it.name,
                it.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
        }

        // The message goes as a text/plain request body. The contact string, which may be null, is
        // passed as it is.
        val response: Single<MessageModel> = remote.client.apiService.reportWebError(
            errorMessage.toRequestBody("text/plain".toMediaTypeOrNull()),
            contact,
            photoPart
        )
        // The cast to Single<*> drops the element type, so callers get an untyped result.
        return response.map(ReportWebErrorMapper)
            .compose(ErrorResolverTransformer())

    }

    /**
     * Page size is fixed at 16. The transformer is composed before the mapper, so it only sees
     * errors from the request, not from CostBookMapper.
     */
    fun listCostBooks(page: Int) =
        store.api.client.apiService.listCostBooks(page, 16).let { models: Single<List<CostBookModel>> ->
            models
                .compose(ErrorResolverTransformer())
                .map(CostBookMapper)
        }

    /**
     * Uses the same fixed page size of 16 as listCostBooks, scoped to one bookId.
     */
    fun listCostBookDetail(bookId: Int, page: Int) =
        store.api.client.apiService.listCostBookDetail(bookId, page, 16).let { models: Single<List<CostDetailModel>> ->
            models
                .compose(ErrorResolverTransformer())
                .map(CostDetailMapper)
        }

    /**
     * This and the three log queries below all use a fixed page size of 15.
     */
    fun listPurchaseDetail(page: Int) =
        store.api.client.apiService.listPurchaseDetail(page, 15).let { models: Single<List<PurchaseDetailModel>> ->
            models
                .compose(ErrorResolverTransformer())
                .map(PurchaseDetailMapper)
        }

    fun listPremiumLog(page: Int) =
        store.api.client.apiService.listPremiumLog(page, 15).let { models: Single<List<PremiumModel>> ->
            models
                .compose(ErrorResolverTransformer())
                .map(PremiumLogMapper)
        }

    fun listOldPremiumLog(page: Int) =
        store.api.client.apiService.listOldPremiumLog(page, 15).let { models: Single<List<PremiumModel>> ->
            models
                .compose(ErrorResolverTransformer())
                .map(OldPremiumLogMapper)
        }

    fun listRewardLog(page: Int) =
        store.api.client.apiService.listRewardLog(page, 15).let { models: Single<List<RewardDetailModel>> ->
            models
                .compose(ErrorResolverTransformer())
                .map(RewardLogMapper)
        }

    /**
     * Unlike the other list queries, the caller supplies the page size here.
     */
    fun listBatchSubscribeDetail(
        bookId: Int,
        page: Int,
        size: Int
    ) =
        store.api.client.apiService.listBatchSubscribeDetail(bookId, page, size).let { models: Single<List<BatchSubscribeDetailModel>> ->
            models
                .compose(ErrorResolverTransformer())
                .map(BatchSubscribeDetailMapper)
        }
}
