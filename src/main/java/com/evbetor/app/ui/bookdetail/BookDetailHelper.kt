package com.evbetor.app.ui.bookdetail

import android.database.Cursor
import android.graphics.Color
import android.view.View
import android.widget.TextView
import chain.Chain
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry
import com.tencent.mm.opensdk.utils.Log
import com.elritix.data.transform.ErrorResolverTransformer
import java.io.File
import java.util.HashMap
import reactive.Single
import reactive.SingleSource
import request.Request

object BookDetailHelper {

    /**
     * Color.parseColor throws IllegalArgumentException if the string it is given cannot be parsed
     * as a colour.
     */
    fun setThemeTextColor(view: TextView) = view.setTextColor(
        Color.parseColor(com.qiyukf.unicorn.m.a_2.a().c().p().b())
    )

    /**
     * Worked example: value 5, scale 2, factor 3, start 1 gives (5 - 2) * 3 + 1 = 10.
     */
    fun scaleAndOffset(value: Float, scale: Float, factor: Float, start: Float) =
        (value - scale) * factor + start

    fun getThemeColor(): Int = Color.parseColor(com.qiyukf.unicorn.m.a_2.a().c().p().b())

    /**
     * Int arithmetic wraps on overflow instead of failing. A b of 0 always gives 0, whatever a and
     * c are.
     */
    fun combineHash(a: Int, b: Int, c: String) = (a + c.hashCode()) * b

    /**
     * List.hashCode depends on both element order and element contents, so the same items in
     * another order usually give another result.
     */
    fun combineListHash(a: List<Any?>, b: Int, c: Int) = (a.hashCode() + b) * c

    fun queryCursor(s: String): Cursor = com.qiyukf.nimlib.g.f.a().e().b(s)

    fun createRequestOptions(s: Int): com.bumptech.glide.request.a_2<out com.bumptech.glide.request.a_2<*>> {
        return com.bumptech.glide.request.f().m(s)
    }

    fun createPermissionEvent(type: Int, permissions: List<String>): RequestPermissionEventEntry {
        return RequestPermissionEventEntry().apply {
            scenesType = type
            permissionList = permissions
        }
    }

    fun createRequest(url: String): Request {
        return Request(url).build()
    }

    fun combineTriple(a: Chain, b: Chain, c: Chain): Chain {
        return a.copy().append(b).append(c)
    }

    fun readIntValue(reader: com.squareup.moshi.o_2, name: String, default: Int): Int? {
        val value: Int? = default
        reader.b()
        return value
    }

    fun buildString(capacity: Int, part1: String, part2: String): String {
        val builder = StringBuilder(capacity)
        builder.append(part1)
        return builder.toString()
    }

    fun appendExceptionMessage(exception: Exception, builder: StringBuilder): String {
        // A null exception message is appended as the text "null".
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

    fun transformWith(source: Single, single: Single): SingleSource {
        return ErrorResolverTransformer().resolveSingleError(single)
    }

    fun writeIntJson(value: Int, adapter: com.squareup.moshi.JsonAdapter<*>, writer: com.squareup.moshi.r_2) {
        (adapter as com.squareup.moshi.JsonAdapter<Any>).e(writer, value)
        writer.g()
    }

    fun writeIntField(value: Int, adapter: com.squareup.moshi.JsonAdapter<*>, writer: com.squareup.moshi.r_2, name: String) {
        (adapter as com.squareup.moshi.JsonAdapter<Any>).e(writer, value)
        writer.s(name)
    }

    fun logLongValue(value: Long, tag: String, key: String) {
        // Tag and value are joined with no separator. For example, tag "id=" and value 42 log
        // "id=42".
        com.qiyukf.nimlib.log.c.b.a_2.c(key, tag + value.toString())
    }

    fun setThemeBackgroundColor(view: View) = view.setBackgroundColor(
        Color.parseColor(com.qiyukf.unicorn.m.a_2.a().c().p().a())
    )

    fun setThemeSecondaryTextColor(view: TextView) = view.setTextColor(
        Color.parseColor(com.qiyukf.unicorn.m.a_2.a().c().p().f())
    )

    fun logException(exception: Exception, builder: StringBuilder, key: String) {
        builder.append(exception.message)
        // The exception message is added after whatever the caller already put in the builder, and
        // `key` is the log tag.
        Log.e(key, builder.toString())
    }

    fun cacheString(value: String) {
        com.qiyukf.nimlib.g.f.a().f().a(value)
    }

    fun putHashEntry(key: String, value: String, map: HashMap<String, Any>) {
        // The map key is `value`, and the stored object is built from `key`.
        map.put(value, org.spongycastle.pqc.crypto.xmss.a_2(key))
    }

    fun writeBooleanField(value: Boolean, adapter: com.squareup.moshi.JsonAdapter<*>, writer: com.squareup.moshi.r_2, name: String) {
        (adapter as com.squareup.moshi.JsonAdapter<Any>).e(writer, value)
        writer.s(name)
    }

    /**
     * This also returns false when the file's existence cannot be checked.
     */
    fun fileExists(path: String): Boolean = File(path).exists()
}
