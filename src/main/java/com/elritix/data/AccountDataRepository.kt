package com.elritix.data

import com.evbetor.app.ui.bookdetail.BookDetailHelper
import com.elritix.data.network.model.BatchSubscribeDetailModel
import com.elritix.data.network.model.CostBookModel
import com.elritix.data.network.model.CostDetailModel
import com.elritix.data.network.model.MessageModel
import com.elritix.data.network.model.PremiumModel
import com.elritix.data.network.model.PurchaseDetailModel
import com.elritix.data.network.model.RewardDetailModel
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.internal.operators.single.e_2
import la.w_2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Each list call wraps the API result in BookDetailHelper.applyTransform and maps it with a
 * LambdaAdapter. Kinds 11 to 17 all take the same apply branch in LambdaAdapter, so the number
 * only tells the call sites apart.
 */
class AccountDataRepository(val store: DataStore, kind: Int) {

    fun reportWebError(
        photo: File?,
        errorMessage: String,
        contact: String?
    ): w_2<*> {
        val remote = store.remote

        // A null photo leaves the part out. Otherwise the file goes under the form field "photo",
        // keeping its own file name.
        val photoPart: MultipartBody.Part? = photo?.let {
            MultipartBody.Part.createFormData(
                "photo",
                it.name,
                it.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
        }

        // The message is sent as a text/plain body, and contact is passed through as is, so it may
        // be null.
        val response: w_2<MessageModel> = remote.client.api.value.reportWebError(
            errorMessage.toRequestBody("text/plain".toMediaTypeOrNull()),
            contact,
            photoPart
        )
        // The cast to w_2<*> drops the element type, so callers get an untyped result.
        return ErrorResolverTransformer().apply(
            e_2(response, FunctionAdapter(20, `IssueReportDataRepository$reportWebError$1`.INSTANCE), 2)
        ) as w_2<*>
    }

    /**
     * The page size is 16 for cost books and cost details and 15 for the purchase, premium and
     * reward logs. Change it per endpoint, not globally.
     */
    fun listCostBooks(page: Int) =
        store.remote.client.api.value.listCostBooks(page, 16).let { models: w_2<List<CostBookModel>> ->
            e_2(
                BookDetailHelper.applyTransform(models, models) as w_2<*>,
                LambdaAdapter(15, `AccountDataRepository$listCostBooks$1`.INSTANCE),
                2
            )
        }

    /**
     * This uses the same page size of 16 as listCostBooks, so pages of the two lists line up.
     */
    fun listCostBookDetail(bookId: Int, page: Int) =
        store.remote.client.api.value.listCostBookDetail(bookId, page, 16).let { models: w_2<List<CostDetailModel>> ->
            e_2(
                BookDetailHelper.applyTransform(models, models) as w_2<*>,
                LambdaAdapter(11, `AccountDataRepository$listCostBookDetail$1`.INSTANCE),
                2
            )
        }

    fun listPurchaseDetail(page: Int) =
        store.remote.client.api.value.listPurchaseDetail(page, 15).let { models: w_2<List<PurchaseDetailModel>> ->
            e_2(
                BookDetailHelper.applyTransform(models, models) as w_2<*>,
                LambdaAdapter(14, `AccountDataRepository$listPurchaseDetail$1`.INSTANCE),
                2
            )
        }

    fun listPremiumLog(page: Int) =
        store.remote.client.api.value.listPremiumLog(page, 15).let { models: w_2<List<PremiumModel>> ->
            e_2(
                BookDetailHelper.applyTransform(models, models) as w_2<*>,
                LambdaAdapter(13, `AccountDataRepository$listPremiumLog$1`.INSTANCE),
                2
            )
        }

    fun listOldPremiumLog(page: Int) =
        store.remote.client.api.value.listOldPremiumLog(page, 15).let { models: w_2<List<PremiumModel>> ->
            e_2(
                BookDetailHelper.applyTransform(models, models) as w_2<*>,
                LambdaAdapter(12, `AccountDataRepository$listOldPremiumLog$1`.INSTANCE),
                2
            )
        }

    fun listRewardLog(page: Int) =
        store.remote.client.api.value.listRewardLog(page, 15).let { models: w_2<List<RewardDetailModel>> ->
            e_2(
                BookDetailHelper.applyTransform(models, models) as w_2<*>,
                LambdaAdapter(17, `AccountDataRepository$listRewardLog$1`.INSTANCE),
                2
            )
        }

    /**
     * The page size comes from the caller here, with no default, unlike the other list calls.
     */
    fun listBatchSubscribeDetail(
        bookId: Int,
        page: Int,
        size: Int
    ) =
        store.remote.client.api.value.listBatchSubscribeDetail(bookId, page, size).let { models: w_2<List<BatchSubscribeDetailModel>> ->
            e_2(
                BookDetailHelper.applyTransform(models, models) as w_2<*>,
                LambdaAdapter(16, `AccountDataRepository$listBatchSubscribeDetail$1`.INSTANCE),
                2
            )
        }
}
