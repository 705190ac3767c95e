// The roles the shrinker merged into BookStoreDelegate that nothing in the app calls (library
// code: ASN.1, JWT key resolving, Glide transitions, a Retrofit converter, an ad media listener...).
// Kept here as they were, out of the build; BookStoreDelegate.kt keeps the store role.

import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.ViewPropertyAnimator
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.EditText
import com.bumptech.glide.load.DataSource
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.evbetor.app.ui.authorization.email.DeferredCallback
import com.squareup.moshi.JsonAdapter
import com.tencent.mmkv.MMKV
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationListModelJsonAdapter
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.RecommendModelJsonAdapter
import com.elritix.data.network.model.SimpleBookCatalogModelJsonAdapter
import e5.EventConnector
import ec.Asn1Encodable
import ec.Asn1Object
import ec.NestedStreamWriter
import ec.SubStreamWriter
import ed.NamedCurveSpec
import group.deny.app.analytics.AnalyticsItem
import group.deny.app.analytics.ItemEventListener
import group.deny.app.reader.ReaderCallback
import group.deny.app.reader.ReaderGestureDetector
import group.deny.app.reader.ReaderGestureListener
import h0.ContentInfoApi25
import navigation.deeplink.Navigator
import io.jsonwebtoken.Claims
import io.jsonwebtoken.JwsHeader
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.SigningKeyResolver
import io.reactivex.disposables.Disposable
import j7.Outcome
import app.data.util.EditTextInputHelper
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.Key
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.security.spec.InvalidKeySpecException
import java.util.ArrayDeque
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Optional
import java.util.concurrent.TimeUnit
import k3.DataSourceTransitionFactory
import k3.FadeImageTransition
import k3.ImageTransition
import k3.NoImageTransition
import k5.AppExceptionRecorder
import la.CompletionObserver
import la.SingleResultObserver
import m8.PopupDialog
import o7.DiscoveryDocument
import o7.JsonWebKey
import o7.JsonWebKeySet
import okhttp3.ResponseBody
import p7.JwksKeyProvider
import app.callback.BiValueFunction
import app.callback.ValueFunction
import r9.IteratorErrors
import retrofit2.Converter
import s2.PooledParser
import sb.BackgroundTaskRunner
import u1.WrappedDataObserver
import app.home.store.BaseRecyclerAdapter
import app.analytics.EventTracker
import x8.FooterSpanSizeLookup
import x8.LoadMoreAdapter
import x8.LoadMoreFooter
import y4.MetaNativeAdMapper
import z7.EcCurves

/**
 * Each constructor fixes `kind` and what `delegate` holds, and every method casts `delegate` to
 * the one type it needs. Calling a method that does not match the constructor used throws
 * ClassCastException.
 */
open class BookStoreDelegate : ItemEventListener, ReaderCallback, ValueFunction<Any, Any>, SingleResultObserver<Any>,
    DataSourceTransitionFactory, AppExceptionRecorder, DialogActionListener, SigningKeyResolver,
    Converter<ResponseBody, Optional<Any>>, MediaViewListener {

    var kind: Int

    var delegate: Any?

    /**
     * The flag only tells this signature apart from `(delegate, kind)`. `delegate` stays null
     * here, so `transitionFor` can create its fade transition on first use.
     */
    }

    }

    constructor(
        userNick: String,
        userAvatar: String,
        feedContent: String,
        feedPubtime: String,
        feedTypeContent: String,
        feedImages: List<*>
    ) {
        this.kind = 26
        this.delegate = feedImages
    }

    constructor(client: CacheClient) {
        this.kind = 4
        this.delegate = client
    }

    constructor(text: EditText) {
        this.kind = 25
        this.delegate = EditTextInputHelper(text)
    }

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri?) {
        this.kind = 11
        // ContentInfoApi25 is used only from SDK 25 up. Older devices get the other holder with
        // the same three arguments.
        if (Build.VERSION.SDK_INT >= 25) {
            delegate = ContentInfoApi25(uri, description, linkUri)
        } else {
            delegate = com.facebook.applinks.b_2(uri, description, linkUri)
        }
    }

    constructor(kind: Int) {
        // Kind 18 holds a pool tied to BackgroundTaskRunner with minute units, and kind 19 a
        // LinkedHashSet. Every other kind gets an empty ArrayDeque, which `recycle` relies on.
        this.kind = kind
        when (kind) {
            18 -> {
                val timeUnit = TimeUnit.MINUTES
                delegate = okhttp3.internal.connection.m_2(BackgroundTaskRunner.INSTANCE, timeUnit)
            }
            19 -> {
                delegate = LinkedHashSet<Any?>()
            }
            else -> {
                delegate = ArrayDeque<Any?>(0)
            }
        }
    }

    constructor(context: Context, listener: ReaderGestureListener) {
        this.kind = 9
        this.delegate = ReaderGestureDetector(context, listener)
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    companion object {
        fun wrapAdapter(adapter: BaseRecyclerAdapter): BookStoreDelegate {
            val wrapper = LoadMoreAdapter()
            wrapper.loadingLayoutId = -1
            wrapper.noMoreLayoutId = -1
            wrapper.failedLayoutId = -1
            wrapper.spanLookup = FooterSpanSizeLookup(wrapper)
            val callback = DeferredCallback(wrapper, 28)
            val observer = WrappedDataObserver(wrapper, 1)
            // The observer is stored on the wrapper before it is registered with the inner
            // adapter, so the first change the inner adapter reports already reaches the wrapper.
            wrapper.dataObserver = observer
            wrapper.innerAdapter = adapter
            adapter.registerAdapterDataObserver(observer)
            val footer = LoadMoreFooter()
            footer.enabled = true
            footer.loadFailed = false
            footer.onLoadMore = callback
            wrapper.footer = footer
            return BookStoreDelegate(wrapper, 28)
        }

        fun requireEmpty(list: List<*>) {
            val iterator = list.iterator()
            // An empty list passes. The first element found is handed to the thrown error.
            if (iterator.hasNext()) {
                throw IteratorErrors.unexpectedElement(iterator)
            }
        }

        fun obtainCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int, hierarchical: Boolean): BookStoreDelegate {
            // `obtain` takes `hierarchical` before `selectionMode`, the reverse of this method's
            // parameter order.
            return BookStoreDelegate(
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode),
                8
            )
        }
    }

    /**
     * Keys are scoped by uid then gender. For example, uid 7 and gender 2 give "7-2:act_operation"
     * and "7-2:act_operation_time".
     */
    fun saveActOperationList(time: Long, uid: Int, gender: Int, model: ActOperationListModel) {
        val str = ActOperationListModelJsonAdapter((delegate as CacheClient).moshi()).toJson(model)
        putLong(time, "$uid-$gender:act_operation_time")
        putString("$uid-$gender:act_operation", str)
    }

    fun saveChapterDetail(bookId: Int, model: ChapterDetailModel) {
        val adapter: JsonAdapter<ChapterDetailModel> = ChapterDetailModelJsonAdapter((delegate as CacheClient).moshi())
        val mmkv = CacheClient.chapterStore(bookId)
        val json = adapter.toJson(model)
        // Each book has its own store, and chapters inside it are keyed by chapter id, so saving
        // the same chapter again overwrites it.
        mmkv.encode(model.id.toString(), json)
    }

    fun saveLimitedFreeRecommend(time: Long, section: String, commend: RecommendModel) {
        // `section` is appended with no separator. Section "2" gives "limited_free_time2" and
        // "limited_free2".
        putLong(time, "limited_free_time$section")
        val str = RecommendModelJsonAdapter((delegate as CacheClient).moshi()).toJson(commend)
        putString("limited_free$section", str)
    }

        val wrapper = delegate as LoadMoreAdapter
        wrapper.footer.setLoadMoreEnabled(enabled)
        // Disabling also marks the end of data. Enabling again leaves `noMore` as it was.
        if (!enabled) {
            wrapper.noMore = true
        }
    }

    @Throws(IOException::class)
    open fun writeByte(b: Int) {
        (delegate as ByteArrayOutputStream).write(b)
    }

    @Throws(IOException::class)
    open fun writeTlv(tag: Int, value: ByteArray) {
        writeByte(tag)
        writeLength(value.size)
        (delegate as ByteArrayOutputStream).write(value)
    }

    @Throws(IOException::class)
    open fun writeEncodable(obj: Asn1Object) {
        val writer = NestedStreamWriter(delegate as ByteArrayOutputStream, 7)
        writer.isNested = true
        obj.encode(writer)
    }

    /**
     * Writes a length in short form, or in long form with a leading byte count when above 127.
     */
    @Throws(IOException::class)
    open fun writeLength(length: Int) {
        // Up to 127 the length fits one byte. Above that, the first byte is 0x80 plus the byte
        // count, then the length follows big-endian. For example, 300 (0x012C) is written as 0x82,
        // 0x01, 0x2C.
        if (length > 127) {
            var remaining = length
            var size = 1
            while (true) {
                // This counts the bytes needed for the length. Shifting without sign extension
                // lets the loop end.
                remaining = remaining ushr 8
                if (remaining == 0) {
                    break
                }
                size++
            }
            writeByte((size or 0x80).toByte().toInt())
            var shift = (size - 1) * 8
            while (shift >= 0) {
                writeByte((length shr shift).toByte().toInt())
                shift -= 8
            }
            return
        }
        writeByte(length.toByte().toInt())
    }

    @Throws(IOException::class)
    open fun writeValue(value: Asn1Encodable?) {
        if (value == null) {
            // Null is refused before encoding, so no partial output is written for it.
            throw IOException("null object detected")
        }
        value.toAsn1Object().encode(this)
    }

    /**
     * Writes an identifier; tag numbers from 31 up follow the marker byte in base-128 digits.
     */
    @Throws(IOException::class)
    open fun writeTag(`class`: Int, tagNo: Int) {
        var tag = tagNo
        // Tag numbers 0–30 fit in the low five bits of the identifier byte. 31 and above use the
        // 0x1F marker.
        if (tag < 31) {
            writeByte(`class` or tag)
        } else {
            writeByte(`class` or 0x1f)
            if (tag < 128) {
                writeByte(tag)
            } else {
                // Five 7-bit groups hold any 32-bit tag. Every group but the last carries 0x80.
                // For example, tag 200 is written as 0x81, 0x48.
                val stack = ByteArray(5)
                var pos = 4
                stack[4] = (tag and 0x7f).toByte()
                do {
                    tag = tag shr 7
                    pos--
                    stack[pos] = (tag and 0x7f or 0x80).toByte()
                } while (tag > 127)
                (delegate as ByteArrayOutputStream).write(stack, pos, 5 - pos)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun convert(value: ResponseBody): Optional<Any>? {
        // A null conversion result becomes an empty Optional instead of null.
        return Optional.ofNullable((delegate as Converter<ResponseBody, Any>).convert(value))
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any): Any {
        val values = o as Array<*>
        // The wrapped two-argument function needs exactly two elements, first and second in order.
        if (values.size != 2) {
            throw IllegalArgumentException("Array of size 2 expected but got " + values.size)
        }
        val first = values[0]
        val second = values[1]
        return (delegate as BiValueFunction<Any?, Any?, Any>).apply(first, second)
    }

    override fun transitionFor(source: DataSource): ImageTransition {
        val transition: ImageTransition
        // Images from the memory cache are shown without animation. Any other source reuses one
        // lazily created fade.
        if (source == DataSource.MEMORY_CACHE) {
            transition = NoImageTransition.INSTANCE
        } else {
            if ((delegate as FadeImageTransition?) == null) {
                delegate = FadeImageTransition()
            }
            transition = delegate as FadeImageTransition
        }
        return transition
    }

    override fun onItemClick(v: View, item: AnalyticsItem) {
        // Kinds 1 and 2 report under "store", and other kinds under the fragment's own page name.
        // The bare casts only check the delegate's type.
        when (kind) {
            1 -> {
                EventTracker.trackClick(v, "store", item)
            }
            2 -> {
                EventTracker.trackClick(v, "store", item)
            }
            else -> EventTracker.trackClick(v, (delegate as ExclusiveFragment).pageName(), item)
        }
    }

        Navigator()
        val dialog = delegate as PopupDialog
        val opened = Navigator.navigate(dialog.requireContext(), dialog.popup.link, "")
        // If navigation fails, the dialog stays open and the login screen starts. The action is
        // tracked only on success.
            EventTracker.trackPopupAction("main", "" + dialog.popup.id)
        } else {
            dialog.startActivity(LoginActivity.newIntent(dialog.context))
        }
    }

        (delegate as PopupDialog).dismiss()
    }

    override fun onItemExposure(v: View, item: AnalyticsItem) {
        when (kind) {
            1 -> {
                EventTracker.trackExposure(v, "store", item)
            }
            2 -> {
                EventTracker.trackExposure(v, "store", item)
            }
            else -> EventTracker.trackExposure(v, (delegate as ExclusiveFragment).pageName(), item)
        }
    }

    override fun recordAppException(bundle: Bundle) {
        (delegate as EventConnector).logEvent("clx", "_ae", bundle)
    }

    fun readActOperationList(gender: Int, uid: Int): Pair<Long, ActOperationListModel> {
        val json = getString("$uid-$gender:act_operation")
        // A blank entry returns time 0 without reading the stored time. Note that the argument
        // order here is gender then uid, the reverse of `saveActOperationList`.
        if (json.isBlank()) {
            return Pair(0L, ActOperationListModel())
        }
        val time = getLong("$uid-$gender:act_operation_time")
        val model = ActOperationListModelJsonAdapter((delegate as CacheClient).moshi()).fromJson(json)
        // An unparsable entry still returns its stored time, paired with an empty model.
        return Pair(time, model ?: ActOperationListModel())
    }

    fun readBookCatalog(bookId: Int): List<*>? {
        val cache = delegate as CacheClient
        val mmkv: MMKV = MMKV.mmkvWithID("book:$bookId:catalog")
        // No cached catalog gives null, as does a parse result of null.
        val json = mmkv.decodeString(bookId.toString()) ?: return null
        val model = SimpleBookCatalogModelJsonAdapter(cache.moshi()).fromJson(json)
        return model?.chapters
    }

    @Throws(IOException::class)
    open fun createSetWriter(): SubStreamWriter {
        return SubStreamWriter(delegate as ByteArrayOutputStream, 0)
    }

    @Throws(IOException::class)
    open fun createWriter(): BookStoreDelegate {
        return SubStreamWriter(delegate as ByteArrayOutputStream, 1)
    }

    fun readLimitedFreeRecommend(section: String): Pair<Long, RecommendModel> {
        val json = getString("limited_free$section")
        if (json.isBlank()) {
            return Pair(0L, RecommendModel())
        }
        val model = RecommendModelJsonAdapter((delegate as CacheClient).moshi()).fromJson(json)
        return Pair(getLong("limited_free_time$section"), model ?: RecommendModel())
    }

    fun getInt(defaultValue: Int, key: String): Int {
        return CacheClient.kv().readInt(defaultValue, key)
    }

    fun getLong(key: String): Long {
        return CacheClient.kv().readLong(key)
    }

    override fun onComplete(mediaView: MediaView) {
        (delegate as MetaNativeAdMapper).nativeAdCallback?.onVideoComplete()
    }

    override fun onEnterFullscreen(mediaView: MediaView) {
    }

    override fun onError(e: Throwable) {
        (delegate as CompletionObserver).onError(e)
    }

    override fun onExitFullscreen(mediaView: MediaView) {
    }

    override fun onFullscreenBackground(mediaView: MediaView) {
    }

    override fun onFullscreenForeground(mediaView: MediaView) {
    }

    override fun onPause(mediaView: MediaView) {
    }

    override fun onPlay(mediaView: MediaView) {
    }

    override fun onSubscribe(d: Disposable) {
        (delegate as CompletionObserver).onSubscribe(d)
    }

    /**
     * The value is discarded. Success is reported downstream only as completion.
     */
    override fun onSuccess(value: Any) {
        (delegate as CompletionObserver).onComplete()
    }

    override fun onVolumeChange(mediaView: MediaView, volume: Float) {
    }

    fun getString(key: String): String {
        val value = CacheClient.kv().readString(key)
        // Missing keys read as the empty string, which the readers treat as "nothing cached".
        return value ?: ""
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return CacheClient.kv().readBoolean(key, defaultValue)
    }

    fun readSection(): Int {
        // Without a stored value the section is 1.
        return getInt(1, "section")
    }

    /**
     * The key depends only on the header. The claims are not consulted.
     */
    override fun resolveSigningKey(header: JwsHeader<*>, claims: Claims): Key? {
        return resolveEcPublicKey(header)
    }

    fun onScrollStateChanged(state: Int) {
        val fragment = delegate as HomeStoreFragment
        val binding = fragment.binding!!
        if (binding.floatView.isShown) {
            // State 0 restores full opacity and position. State 1 fades to 0.3 and slides 80% of
            // the width, so a 200 px view moves 160 px. Other states leave the view as it is.
            if (state != 0) {
                if (state == 1) {
                    val animator: ViewPropertyAnimator = fragment.binding!!.floatView.animate().alpha(0.3f)
                    animator.translationX(fragment.binding!!.floatView.width * 0.8f)
                }
            } else {
                fragment.binding!!.floatView.animate().alpha(1.0f).translationX(0.0f)
            }
        }
    }

    fun putInt(value: Int, key: String) {
        CacheClient.kv().writeInt(value, key)
    }

    fun putLong(value: Long, key: String) {
        CacheClient.kv().writeLong(value, key)
    }

    fun putString(key: String, value: String) {
        CacheClient.kv().writeString(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        CacheClient.kv().writeBoolean(key, value)
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun recycle(parser: PooledParser) {
        // References are cleared before pooling so a pooled parser does not keep the last source
        // or result alive.
        parser.source = null
        parser.result = null
        (delegate as ArrayDeque<PooledParser>).offer(parser)
    }

    /**
     * Returns null when discovery or the key set fetch fails, no key matches the header's key id,
     * or the key factory rejects the point. A non-elliptic-curve algorithm throws instead.
     */
    fun resolveEcPublicKey(header: JwsHeader<*>): ECPublicKey? {
        val provider = delegate as JwksKeyProvider
        val discovery = provider.loadDiscovery()
        val result: Outcome
        if (!discovery.isSuccess()) {
            result = Outcome.failure(discovery.status, discovery.error)
        } else {
            val uri = Uri.parse((discovery.value() as DiscoveryDocument).jwksUri)
            val headers: Map<String, String> = Collections.emptyMap()
            val params: Map<String, String> = Collections.emptyMap()
            val parser = JwksKeyProvider.KEY_SET_PARSER
            result = provider.client.fetch(uri, headers, params, parser)
            if (!result.isSuccess()) {
                result.toString()
            }
        }
        if (!result.isSuccess()) {
            return null
        }
        val keySet = result.value() as JsonWebKeySet
        val keyId = header.keyId
        var match: JsonWebKey? = null
        for (candidate in keySet.keys) {
            // TextUtils.equals treats two nulls as equal, so a header without a key id matches a
            // key without one.
            if (TextUtils.equals(candidate.keyId, keyId)) {
                match = candidate
                break
            }
        }
        if (match == null) {
            return null
        }
        val algorithm = header.algorithm
        if (!SignatureAlgorithm.forName(algorithm).isEllipticCurve) {
            throw io.jsonwebtoken.security.SecurityException("Unsupported signature algorithm '$algorithm'")
        }
        val curveName = match.curve
        // Flag 8 is Base64.URL_SAFE, as JWK coordinates use. The sign argument 1 keeps a leading
        // high bit from making the coordinate negative.
        val xBytes = Base64.decode(match.x, 8)
        val x = BigInteger(1, xBytes)
        val yBytes = Base64.decode(match.y, 8)
        val y = BigInteger(1, yBytes)
        var key: ECPublicKey? = null
        try {
            val factory = KeyFactory.getInstance("EC")
            val point = ECPoint(x, y)
            val curve = EcCurves.byName(curveName)
            val params = NamedCurveSpec(curveName, curve.curve, curve.generator, curve.order)
            key = factory.generatePublic(ECPublicKeySpec(point, params)) as ECPublicKey
        } catch (e: NoSuchAlgorithmException) {
            match.toString()
        } catch (e: InvalidKeySpecException) {
            match.toString()
        }
        return key
    }

    /**
     * As with the claims overload, only the header decides the key.
     */
    override fun resolveSigningKey(header: JwsHeader<*>, plaintext: String): Key? {
        return resolveEcPublicKey(header)
    }
}
