/*
 * Packs many unrelated roles into one class: the constructor used fixes the kind in a, and b and c
 * carry whatever state that role needs, cast back to the expected type at each use. Roles include
 * encoding bytes through an alphabet table, and reading and writing preferences through a Room
 * database and a write helper. Others relay RxJava single results to a downstream observer, save
 * an HTTP response body to a file and signal a waiting request through a latch, and record whether
 * the app runs under Unity or Flutter. Each interface method assumes the instance was built for
 * its role, so calling it on another kind fails at a cast.
 */
package androidx.work.impl.model

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import androidx.lifecycle.q1_2
import androidx.work.impl.WorkDatabase_Impl
import com.facebook.share.model.ShareContent
import io.reactivex.internal.disposables.DisposableHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import okhttp3.b0_2

class e_2 : com.bumptech.glide.load.resource.bitmap.o_2, okhttp3.e_2, la.y_2, u0.l_2,
    com.facebook.internal.m_2 {

    /**
     * Stores the kind and both slots as given, with no checking; later methods cast b and c
     * according to the kind.
     */
    constructor(kind : Int, state : Any?, delegate : Any?) {
        this.a = kind
        this.b = state
        this.c = delegate
    }

    /**
     * Kind 13 keeps params in b and wraps in c the result of converting params.c.
     */
    constructor(converter: fd.c_2, params: jd.a_2) {
        a = 13
        this.b = params
        c = com.evbetor.app.ui.authorization.email.c_2(converter.i(params.c as BigInteger), 9)
    }

    constructor(database: WorkDatabase_Impl) {
        a = 0
        this.b = database
        // The helper in c is what k uses to write a preference, so it is built on the same
        // database.
        c = b_2(database, 1)
    }

    constructor(database: androidx.room.u_2) {
        a = 1
        this.b = database
        // Because the set is backed by an IdentityHashMap, members are compared by reference, not
        // by equals.
        val set: MutableSet<Any?> = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
        c = set
    }

    constructor(row: r.e_2) {
        a = 14
        this.c = row
    }

    constructor(source: io.reactivex.internal.operators.single.d_2, observer: la.y_2) {
        a = 11
        this.c = source
        this.b = observer
    }

    constructor(kind: Int) {
        a = kind
        when (kind) {
            3 -> {
            }
            5 -> {
                this.b = AtomicInteger()
                this.c = AtomicInteger()
            }
            8 -> {
                this.b = AtomicReference<Any?>()
                this.c = androidx.collection.f(0)
            }
            else -> {
                // Any kind other than 3, 5 or 8 builds an alphabet in b and a 128-entry reverse
                // table in c; every alphabet byte must lie in 0..127 or indexing the table throws.
                this.b = byteArrayOf()
                this.c = ByteArray(128)
                // Reverse lookup table for the encoding alphabet; unknown bytes map to -1
                val decodeTable = this.c as ByteArray
                for (index in decodeTable.indices) {
                    decodeTable[index] = -1
                }
                val encodeTable = this.b as ByteArray
                for (index in encodeTable.indices) {
                    // Maps each alphabet byte to its position, so a later duplicate byte
                    // overwrites the earlier index.
                    decodeTable[encodeTable[index].toInt()] = index.toByte()
                }
            }
        }
    }

    constructor(holder: l_2) {
        a = 12
        // A nonzero id means a Unity version string resource exists; its text goes into c and the
        // name into b.
        val resourceId = com.google.firebase.crashlytics.internal.common.f.d(
            holder.b as Context,
            "com.google.firebase.crashlytics.unity_version", "string"
        )
        val context = holder.b as Context
        if (resourceId != 0) {
            this.b = "Unity"
            c = context.resources.getString(resourceId)
        } else {
            // A Flutter build is recognized by its bundled notices asset
            var flutter = false
            if (context.assets != null) {
                // Opening the asset is the whole test: success sets the flag, while an IOException
                // leaves it false and is swallowed.
                try {
                    val stream: InputStream? = context.assets.open("flutter_assets/NOTICES.Z")
                    stream?.close()
                    flutter = true
                } catch (e: IOException) {
                }
            }
            if (flutter) {
                this.b = "Flutter"
                c = null
            } else {
                this.b = null
                c = null
            }
        }
    }

    /**
     * Fixed at construction; the interface methods branch on it or assume it, and it decides how b
     * and c are read.
     */
    @JvmField
    val a: Int

    /**
     * Role-specific state typed as Any; each use casts it, so the kind and the stored type must
     * agree.
     */
    @JvmField
    var b : Any? = null

    @JvmField
    var c : Any? = null

    /**
     * Returns true in every case. When bit 4 of style.c is set it adds nothing; otherwise it wraps
     * text once, reusing a Spannable as is, and every later call adds its span to that same
     * wrapper, which d returns.
     */
    override fun a(text: CharSequence, start: Int, end: Int, style: u0.t_2): Boolean {
        if ((style.c and 4) > 0) {
            return true
        }
        if (b == null) {
            b = u0.w_2(
                if (text is Spannable) text else SpannableString(text)
            )
        }
        c as g3.m_2
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at start or end.
        val replacementSpan = u0.u_2(style)
        (b as u0.w_2).setSpan(replacementSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return true
    }

    /**
     * Rethrows the throwable held in (c as m3.e_2).b if there is one, first handing a nonnull
     * bitmap to pool.d; with no throwable it does nothing.
     */
    override fun b(bitmap: Bitmap?, pool: com.bumptech.glide.load.engine.bitmap_recycle.b_2) {
        val b = (c as m3.e_2).b
        if (b != null) {
            if (bitmap != null) pool.d(bitmap)
            throw b
        }
    }

    /**
     * Success path of the HTTP call: makes sure the directory from h9.b_2.a exists, then streams
     * the body into the file named by c. A null body does nothing.
     */
    override fun c(call: okhttp3.internal.connection.i_2, response: b0_2) {
        val directoryPath = h9.b_2.a()
        val directory = File(directoryPath)
        if (!directory.exists()) directory.mkdirs()
        val imagePath = File(c as String)
        val body = response.g
        if (body != null) {
            val inputStream: InputStream = body.g().o0()
            body.a()
            val baseRequest = b as q1_2
            // The file is written only when g_2.d accepts the path; otherwise neither r nor the
            // latch is touched here.
            if (com.facebook.appevents.g_2.d(imagePath)) {
                // Reads in 2 KB chunks; read may return fewer bytes, so only count bytes are
                // written, and -1 ends the loop.
                val buffer = ByteArray(2 * 1024)
                var fileOutputStream: FileOutputStream? = null
                try {
                    fileOutputStream = FileOutputStream(imagePath)
                    while (true) {
                        val count = inputStream.read(buffer)
                        if (count == -1) {
                            break
                        }
                        fileOutputStream.write(buffer, 0, count)
                    }
                    fileOutputStream.flush()
                    // r runs only after every chunk is written and flushed; an exception in the
                    // loop skips it and takes the failure branch instead.
                    baseRequest.r()
                } catch (exc: Exception) {
                    exc.toString()
                    (baseRequest.e as Ref.BooleanRef).element = false
                    (baseRequest.d as CountDownLatch).countDown()
                } finally {
                    // Both streams are closed whatever happened, and an IOException while closing
                    // is swallowed.
                    try {
                        inputStream.close()
                        fileOutputStream?.close()
                    } catch (unused: IOException) {
                    }
                }
            } else {
                Objects.toString(imagePath)
            }
        }
    }

    /**
     * The wrapper built by a, or null before a has run.
     */
    override fun d(): Any? {
        return b as u0.w_2?
    }

    /**
     * Under the stream's monitor, sets its c to the current size of its a.
     */
    override fun f() {
        val stream = b as com.bumptech.glide.load.resource.bitmap.x_2
        synchronized(stream) {
            stream.c = stream.a.size
        }
    }

    /**
     * Failure path: the flag is cleared before countDown, so a thread released by the latch
     * already sees false.
     */
    override fun g(call: okhttp3.internal.connection.i_2, e: IOException) {
        val baseRequest = b as q1_2
        e.toString()
        (baseRequest.e as Ref.BooleanRef).element = false
        (baseRequest.d as CountDownLatch).countDown()
    }

    /**
     * Both this and h take the package name from b and build a Bundle from the share content in c,
     * each through its own helper.
     */
    override fun getParameters(): Bundle? {
        val packageName = (b as com.facebook.internal.a_2).a()
        return wb.l_2.g(packageName, c as ShareContent<*, *>)
    }

    override fun h(): Bundle? {
        val packageName = (b as com.facebook.internal.a_2).a()
        return androidx.databinding.g_2.c(packageName, c as ShareContent<*, *>)
    }

    companion object {
        // (value * |divisor|) >> precision, rounded on the highest dropped bit, with the divisor's sign
        @JvmStatic
        fun e(value: BigInteger, divisor: BigInteger, precision: Int): BigInteger {
            // precision must be at least 1, since BigInteger.testBit(-1) throws
            // ArithmeticException. Example: value 3, divisor -5, precision 2 gives scaled 15
            // (1111); bit 1 is set, 15 >> 2 is 3, fd.a_2.b is added, and the sign is flipped at
            // the end.
            var isNegative = false
            if (divisor.signum() < 0) {
                isNegative = true
            }
            val scaledValue: BigInteger = value.multiply(divisor.abs())
            val shouldRound: Boolean = scaledValue.testBit(precision - 1)
            val divisionResult: BigInteger = scaledValue.shiftRight(precision)
            val finalResult = if (shouldRound) divisionResult.add(fd.a_2.b) else divisionResult
            return if (isNegative) finalResult.negate() else finalResult
        }
    }

    /**
     * Encodes len bytes from offset. Each full group of 3 bytes becomes four 6-bit indexes into
     * the alphabet in b, and a trailing 1 or 2 bytes become 2 or 3 symbols padded with '=' to
     * four. Returns the count of bytes written. If offset + len exceeds the array, copyOfRange
     * throws.
     */
    @Throws(IOException::class)
    fun i(input: ByteArray, offset: Int, len: Int, outputStream: ByteArrayOutputStream): Int {
        // The len bytes from offset on; the loops below index them from 0.
        val input = input.copyOfRange(offset, offset + len)
        val remainder = len % 3
        val limit = len - remainder
        val mapSource = b as ByteArray

        for (i in 0 until limit step 3) {
            // Masking with 0xFF turns signed bytes into 0..255, so right shifts bring in no sign
            // bits.
            val byte1 = input[i].toInt() and 0xFF
            val byte2 = input[i + 1].toInt() and 0xFF
            val byte3 = input[i + 2]

            // The four indexes are byte1's top 6 bits, then its low 2 with byte2's high 4, then
            // byte2's low 4 with byte3's high 2, then byte3's low 6.
            outputStream.write(mapSource[(byte1 shr 2) and 0x3F].toInt())
            outputStream.write(mapSource[((byte1 shl 4) or (byte2 shr 4)) and 0x3F].toInt())
            outputStream.write(mapSource[((byte2 shl 2) or ((byte3.toInt() and 0xFF) shr 6)) and 0x3F].toInt())
            outputStream.write(mapSource[byte3.toInt() and 0x3F].toInt())
        }

        if (remainder == 1) {
            val byte1 = input[limit].toInt() and 0xFF
            outputStream.write(mapSource[(byte1 shr 2) and 0x3F].toInt())
            // The 2 leftover bits of a lone trailing byte are shifted up, leaving zeros in the low
            // 4.
            outputStream.write(mapSource[(byte1 shl 4) and 0x3F].toInt())
            outputStream.write(61) // '='
            outputStream.write(61) // '='
        } else if (remainder == 2) {
            val byte1 = input[limit].toInt() and 0xFF
            val byte2 = input[limit + 1].toInt() and 0xFF

            outputStream.write(mapSource[(byte1 shr 2) and 0x3F].toInt())
            outputStream.write(mapSource[((byte1 shl 4) or (byte2 shr 4)) and 0x3F].toInt())
            outputStream.write(mapSource[(byte2 shl 2) and 0x3F].toInt())
            outputStream.write(61) // '='
        }
        // Example: len 5 gives remainder 2 and limit 3, so 4 for the full group plus 4 for the
        // padded tail, 8 in all.
        return (limit / 3) * 4 + (if (remainder != 0) 4 else 0)
    }

    /**
     * Looks up the long stored for key in the Preference table. Returns null when no row matches
     * or the value is SQL NULL, and closes the cursor and releases the query in every case.
     */
    fun j(key: String): Long? {
        val roomSQLiteQuery = androidx.room.y_2.a(1, "SELECT long_value FROM Preference where `key`=?")
        roomSQLiteQuery.l(1, key)
        val database: androidx.room.u_2 = b as WorkDatabase_Impl
        database.b()
        val queryResult: Cursor = z7.b_2.n(database, roomSQLiteQuery, false)
        return try {
            if (queryResult.moveToFirst() && !queryResult.isNull(0)) {
                queryResult.getLong(0)
            } else {
                null
            }
        } finally {
            queryResult.close()
            roomSQLiteQuery.release()
        }
    }

    /**
     * Runs c, the write through the helper in c, then p, with k in a finally; p runs only if the
     * write returns normally, while k runs in every case.
     */
    fun k(preference: d_2) {
        val database: androidx.room.u_2 = b as WorkDatabase_Impl
        database.b()
        database.c()
        try {
            (c as b_2).g(preference)
            database.p()
        } finally {
            database.k()
        }
    }

    /**
     * Kinds 9 and 10 send the error to the downstream in c; every other kind sends it to the
     * observer in b.
     */
    override fun onError(e: Throwable) {
        when (a) {
            9 -> (c as la.y_2).onError(e)
            10 -> (c as la.j_2).onError(e)
            else -> (b as la.y_2).onError(e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSubscribe(disposable: io.reactivex.disposables.b_2) {
        when (a) {
            9 -> DisposableHelper.replace(b as AtomicReference<io.reactivex.disposables.b_2>, disposable)
            10 -> DisposableHelper.replace(b as AtomicReference<io.reactivex.disposables.b_2>, disposable)
            else -> (b as la.y_2).onSubscribe(disposable)
        }
    }

    override fun onSuccess(item: Any?) {
        when (a) {
            9 -> (c as la.y_2).onSuccess(item)
            10 -> (c as la.j_2).onSuccess(item)
            else -> {
                val obs = b as la.y_2
                try {
                    (c as io.reactivex.internal.operators.single.d_2).c.accept(item)
                } catch (ex: Throwable) {
                    com.facebook.appevents.i_2.s(ex)
                    obs.onError(ex)
                    return
                }
                obs.onSuccess(item)
            }
        }
    }

    override fun toString(): String {
        // Kind 14 prints entries h[0] to h[8] of b, each followed by a space, inside brackets and
        // then b itself; when b is null the loop is skipped. Other kinds use the default toString.
        if (a == 14) {
            var str1 = "[ "
            if (b != null) {
                for (i in 0..8) {
                    str1 = com.evbetor.app.ui.bookdetail.d_2.n(str1).append((b as r.f).h[i]).append(" ").toString()
                }
            }
            return com.evbetor.app.ui.bookdetail.d_2.o(str1, "] ").append(b as r.f?).toString()
        } else {
            return super.toString()
        }
    }
}
