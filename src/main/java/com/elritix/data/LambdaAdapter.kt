package com.elritix.data

// Bridges Kotlin function objects to the reactive consumer and function interfaces.
class LambdaAdapter(
    val kind: Int,
    val function: Function1<*, *>,
) : qa.g_2<Any?>, qa.h_2<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(item: Any?) {
        // The same kind means different things in accept and apply. Kind 2 here reaches the direct
        // invoke, while in apply it reaches a bookshelf helper.
        when (kind) {
            0 -> `ActDataRepository$requestActOperation$1`.a(function, item)
            1 -> `BenefitsDataRepository$requestActOperation$1`.a(function, item)
            5 -> `BoutiqueDataRepository$getYLBoutique$1`.a(function, item)
            6 -> `RecommendDataRepository$getRecommendWithCache$1`.a(function, item)
            7 -> `SearchDataRepository$searchHotWordNew$1`.a(function, item)
            8 -> `StoreDataRepository$getFreeHome$2`.a(function, item)
            9 -> `StoreDataRepository$getFreeHome2$1`.a(function, item)
            10 -> `SystemDataRepository$getAdsConfig$1`.a(function, item)
            // The cast is unchecked. An item of the wrong type fails only when the function runs,
            // with ClassCastException.
            18 -> (function as (Any?) -> Any?).invoke(item)
            23 -> (function as (Any?) -> Any?).invoke(item)
            24 -> (function as (Any?) -> Any?).invoke(item)
            else -> (function as (Any?) -> Any?).invoke(item)
        }
    }

    /**
     * Kinds 2 to 4 go to bookshelf helpers. Every other kind, including 11 to 17 from
     * AccountDataRepository and the else branch, makes the same s_2.o call.
     */
    override fun apply(param: Any?): Any? {
        return when (kind) {
            2 -> `BookShelfDataRepository$pullCloudBookShelfAllWithResponse$2`.a(function, param)
            3 -> `BookShelfDataRepository$pullCloudBookShelfAllWithResponse$2`.b(function, param)
            4 -> `BookShelfDataRepository$pushCloudBookShelfAllWithResponse$2`.a(function, param)
            11 -> androidx.work.impl.s_2.o(function, "\$tmp0", param, "p0", param)
            12 -> androidx.work.impl.s_2.o(function, "\$tmp0", param, "p0", param)
            13 -> androidx.work.impl.s_2.o(function, "\$tmp0", param, "p0", param)
            14 -> androidx.work.impl.s_2.o(function, "\$tmp0", param, "p0", param)
            15 -> androidx.work.impl.s_2.o(function, "\$tmp0", param, "p0", param)
            16 -> androidx.work.impl.s_2.o(function, "\$tmp0", param, "p0", param)
            17 -> androidx.work.impl.s_2.o(function, "\$tmp0", param, "p0", param)
            19 -> androidx.work.impl.s_2.o(function, "\$tmp0", param, "p0", param)
            20 -> androidx.work.impl.s_2.o(function, "\$tmp0", param, "p0", param)
            21 -> androidx.work.impl.s_2.o(function, "\$tmp0", param, "p0", param)
            22 -> androidx.work.impl.s_2.o(function, "\$tmp0", param, "p0", param)
            25 -> androidx.work.impl.s_2.o(function, "\$tmp0", param, "p0", param)
            26 -> androidx.work.impl.s_2.o(function, "\$tmp0", param, "p0", param)
            27 -> androidx.work.impl.s_2.o(function, "\$tmp0", param, "p0", param)
            else -> androidx.work.impl.s_2.o(function, "\$tmp0", param, "p0", param)
        }
    }
}
