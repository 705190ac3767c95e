/*
 * Holds three untyped fields whose meaning depends on the constructor, and implements unrelated
 * callbacks over them. For image data, data is a ByteBuffer, and helper is the list of header
 * parsers. For login, data is a Bundle, helper is the GetTokenLoginMethodHandler and extra is the
 * request. Other constructors store database, token-result, object-creation or paint objects. Each
 * method casts the fields to the types its caller's constructor supplied.
 */
package app.data.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.Choreographer
import bytes.BufferHelper
import bytes.BufferInputStream
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.w_2
import com.facebook.FacebookException
import com.facebook.internal.s0_2
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.google.firebase.installations.remote.TokenResult
import com.google.gson.internal.o_2
import com.elritix.data.database.AppDatabase_Impl
import entity.EntryEntity
import imageheader.HeaderParser
import java.io.IOException
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import token.TokenResultData

class ResourceHandler : w_2, s0_2, o_2<Any?> {
    override fun f(options: BitmapFactory.Options): Bitmap? {
        // The buffer is rewound first, so decoding starts at byte 0 no matter where an earlier
        // read left it.
        val buffer = BufferHelper.rewind(data as ByteBuffer)
        return BitmapFactory.decodeStream(BufferInputStream(buffer), null, options)
    }

    @Throws(IOException::class)
    override fun k(): ImageHeaderParser.ImageType {
        val buffer = BufferHelper.rewind(data as ByteBuffer)
        @Suppress("UNCHECKED_CAST")
        return com.bumptech.glide.d_2.p(helper as ArrayList<HeaderParser>, buffer)
    }

    @Throws(IOException::class)
    override fun b(): Int {
        // extra must hold the array pool that is passed to each parser.
        val buffer = BufferHelper.rewind(data as ByteBuffer)
        val arrayPool = extra as com.bumptech.glide.load.engine.bitmap_recycle.g_2
        val result = -1
        if (buffer != null) {
            @Suppress("UNCHECKED_CAST")
            val parsers = helper as ArrayList<HeaderParser>
            val size = parsers.size
            // Parsers are tried in list order, and the first result other than -1 wins. For
            // example, if parser A gives -1 and parser B gives 6, the result is 6. A null buffer,
            // or a list where every parser gives -1, yields -1.
            for (i in 0 until size) {
                val parser = parsers[i]
                // Each parser reads from the start of the buffer.
                val orientation = try {
                    parser.getOrientation(buffer, arrayPool)
                } finally {
                    (buffer as Buffer).position(0)
                }
                if (orientation != -1) {
                    return orientation
                }
            }
            return result
        }
        return result
    }

    override fun h(error: FacebookException?) {
        // The error path builds the text "Caught exception", or "Caught exception: <message>" when
        // the error has a message. It reports that text as a LoginClient.Result with code ERROR
        // for the current request.
        val handler: LoginMethodHandler = helper as GetTokenLoginMethodHandler
        val client = handler.e()
        val request = handler.e().g
        val message: String? = if (error == null) {
            null
        } else {
            error.message
        }
        val list = ArrayList<String>()
        list.add("Caught exception")
        if (message != null) {
            list.add(message)
        }
        val joined = TextUtils.join(": ", list)
        client.d(LoginClient.Result(request, LoginClient.Result.Code.ERROR, null, joined, null))
    }

    override fun c(jsonObject: JSONObject?) {
        val bundle = data as Bundle
        val handler = helper as GetTokenLoginMethodHandler
        try {
            // A null jsonObject stores a null user id. A missing "id" key makes getString throw
            // JSONException, and the handler is then not called.
            bundle.putString("com.facebook.platform.extra.USER_ID", jsonObject?.getString("id"))
            handler.m(extra as LoginClient.Request, bundle)
        } catch (e: JSONException) {
            // This repeats the error result built in h, using the JSON error's message.
            val client = handler.e()
            val request = handler.e().g
            val message = e.message
            val list = ArrayList<String>()
            list.add("Caught exception")
            if (message != null) {
                list.add(message)
            }
            val joined = TextUtils.join(": ", list)
            client.d(LoginClient.Result(request, LoginClient.Result.Code.ERROR, null, joined, null))
        }
    }

    override fun j() {}

    constructor(data: Any?, helper: Any?, extra: Any?) {
        this.data = data
        this.helper = helper
        this.extra = extra
    }

    fun buildResult(): TokenResultData {
        if (!"".isEmpty()) {
            throw IllegalStateException("Missing required properties:" + "")
        }
        // Each field must hold the type used in its cast, or this throws ClassCastException. The
        // three-argument constructor supplies these fields.
        return TokenResultData(data as String?, helper as Long?, extra as TokenResult.ResponseCode?)
    }

    override fun n(): Any? {
        try {
            // Any failure of the call is rethrown as a RuntimeException that names the type held
            // in extra.
            return (data as com.google.gson.internal.a_2).j(helper as Class<*>)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to invoke no-args constructor for " + (extra as Type) +
                    ". Registering an InstanceCreator with Gson for this type may fix this problem.",
                e
            )
        }
    }

    fun getTextHeight(): Float {
        val fmi = (helper as Paint).fontMetrics
        // Font ascent is negative and descent positive, so this equals descent minus ascent. For
        // example, ascent -20 and descent 5 give 25.
        return Math.abs(fmi.ascent - fmi.descent)
    }

    /**
     * These fields are the shared storage for every constructor, and each constructor gives them a
     * different meaning.
     */
    var data: Any? = null
    var helper: Any? = null
    var extra: Any? = null

    constructor()

    constructor(wrapper: TaggedWrapper) {
        data = wrapper
        // Choreographer.getInstance() needs a thread with a Looper, so this constructor must run
        // on such a thread.
        helper = Choreographer.getInstance()
        extra = androidx.databinding.r_2(this, 1)
    }

    fun insertEntry(entry: EntryEntity) {
        val database = data as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (helper as androidx.work.impl.model.b_2).g(entry)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    constructor(kind: Int) {
        // Kind 8 builds its fields from a fresh random UUID string, a fixed value and an empty
        // list. Every other kind builds three paints that share the same anti-alias, dither and
        // subpixel settings.
        when (kind) {
            8 -> {
                val boundary: String = UUID.randomUUID().toString()
                data = okio.i_2.b(boundary)
                helper = okhttp3.t_2.e
                extra = ArrayList<Any>()
            }
            else -> {
                data = TextPaint().apply {
                    isLinearText = false
                    isAntiAlias = true
                    isDither = true
                    isSubpixelText = true
                }
                helper = Paint().apply {
                    isLinearText = false
                    isAntiAlias = true
                    isDither = true
                    isSubpixelText = true
                }
                extra = TextPaint().apply {
                    isLinearText = false
                    isAntiAlias = true
                    isDither = true
                    // Only this third paint is fake-bold; apart from that it matches the first.
                    isFakeBoldText = true
                    isSubpixelText = true
                }
                TextPaint()
            }
        }
    }
}
