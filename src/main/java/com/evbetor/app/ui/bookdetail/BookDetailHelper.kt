/*
 * Stateless helpers for the book detail screens: small arithmetic and hashing formulas, string and
 * StringBuilder assembly, a Glide placeholder option, Moshi writes, an RxJava compose step, error
 * logging and a file-existence check. The object has no fields, so its methods share nothing and
 * can be called in any order.
 */
package com.evbetor.app.ui.bookdetail

import android.util.Log
import com.elritix.data.transform.ErrorResolverTransformer
import java.io.File
import com.bumptech.glide.request.RequestOptions
import io.reactivex.Single
import io.reactivex.SingleSource

object BookDetailHelper {

    /**
     * Shifts value by scale, multiplies by factor, then adds start; e.g. value 5, scale 2, factor
     * 3, start 1 gives (5 - 2) * 3 + 1 = 10.
     */
    fun scaleAndOffset(value: Float, scale: Float, factor: Float, start: Float) =
        (value - scale) * factor + start

    /**
     * Int arithmetic wraps on overflow; e.g. a = 1, b = 31, c = "a" (hash 97) gives (1 + 97) * 31
     * = 3038.
     */
    fun combineHash(a: Int, b: Int, c: String) = (a + c.hashCode()) * b

    /**
     * Uses the list's content hash, so two equal lists give the same result; the sum and product
     * wrap like any Int arithmetic.
     */
    fun combineListHash(a: List<Any?>, b: Int, c: Int) = (a.hashCode() + b) * c

    /**
     * s is passed to Glide as the placeholder drawable resource shown while the image loads.
     */
    fun createRequestOptions(s: Int): RequestOptions {
        return RequestOptions().placeholder(s)
    }

    fun readIntValue(reader: com.squareup.moshi.JsonReader, name: String, default: Int): Int? {
        val value: Int? = default
        reader.beginObject()
        return value
    }

    fun buildString(capacity: Int, part1: String, part2: String): String {
        // capacity only presizes the buffer; longer parts still fit because the builder grows.
        val builder = StringBuilder(capacity)
        builder.append(part1)
        builder.append(part2)
        return builder.toString()
    }

    fun appendExceptionMessage(exception: Exception, builder: StringBuilder): String {
        // A null message is appended as the text null, and the caller's builder keeps the appended
        // text after the call.
        builder.append(exception.message)
        return builder.toString()
    }

    fun concatStrings(part1: String, part2: String, part3: String, part4: String): String {
        return part1 + part2 + part3 + part4
    }

    fun newStringBuilder(text: String): StringBuilder {
        val builder = StringBuilder()
        builder.append(text)
        return builder
    }

    fun concatToBuilder(part1: String, part2: String): StringBuilder {
        val builder = StringBuilder()
        builder.append(part1)
        builder.append(part2)
        return builder
    }

    fun transformWith(source: Single<*>, single: Single<*>): SingleSource<*> {
        return single.compose(ErrorResolverTransformer())
    }

    fun writeIntJson(value: Int, adapter: com.squareup.moshi.JsonAdapter<*>, writer: com.squareup.moshi.JsonWriter) {
        (adapter as com.squareup.moshi.JsonAdapter<Any>).toJson(writer, value)
        writer.endObject()
    }

    fun writeIntField(value: Int, adapter: com.squareup.moshi.JsonAdapter<*>, writer: com.squareup.moshi.JsonWriter, name: String) {
        (adapter as com.squareup.moshi.JsonAdapter<Any>).toJson(writer, value)
        writer.name(name)
    }

    fun logException(exception: Exception, builder: StringBuilder, key: String) {
        builder.append(exception.message)
        Log.e(key, builder.toString())
    }

    fun writeBooleanField(value: Boolean, adapter: com.squareup.moshi.JsonAdapter<*>, writer: com.squareup.moshi.JsonWriter, name: String) {
        (adapter as com.squareup.moshi.JsonAdapter<Any>).toJson(writer, value)
        writer.name(name)
    }

    /**
     * A relative path is resolved against the process working directory; a missing file gives
     * false.
     */
    fun fileExists(path: String): Boolean = File(path).exists()
}
