// Not compiled (not in sources.list): the other roles of the merged class app.bridge.AppBridge
// (Glide, epoxy, Crashlytics settings, Gson, LINE, Firebase components, media sources), as they
// stood in it. Its item-analytics role (the VIP tab's "subscribe_vip" tracker) is in AppBridge.kt;
// a role whose callers come into the build moves back there with its interface and imports.
package app.bridge

import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.view.View
import broadcast.LocalBroadcaster
import buffer.ByteBufferFiles
import com.airbnb.epoxy.e0_2
import com.airbnb.epoxy.i0_2
import com.airbnb.epoxy.k0_2
import com.airbnb.epoxy.u0_2
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.engine.j_2
import com.bumptech.glide.load.engine.y_2
import com.bumptech.glide.load.engine.z_2
import com.bumptech.glide.load.resource.bitmap.d0
import com.facebook.s_2
import com.google.common.base.o_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import component.ComponentCreator
import core.ComponentSource
import encoder.EncodeOptions
import encoder.FileEncoder
import gif.FrameLoader
import gif.GifImage
import group.deny.app.analytics.AnalyticsInfo
import group.deny.app.analytics.ItemSensorData
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.ArrayDeque
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicLong
import mapping.ValueMapper
import org.json.JSONObject
import pool.PoolFactory
import app.analytics.AnalyticsHelper

/**
 * Each override serves a different interface caller; only n() depends on kind.
 */
class AppBridge(
    val kind: Int
) : ValueMapper, u0_2, e0_2, com.airbnb.epoxy.preload.b_2, PoolFactory, d0, o_2,
    com.google.firebase.crashlytics.internal.settings.d_2, com.google.gson.internal.o_2,
    com.linecorp.linesdk.internal.nwclient.core.b_2, AnalyticsInfo, FileEncoder, ComponentCreator {

    companion object {
        @JvmField
        var instance: AppBridge? = null

        // Fixed default settings that expire one hour after creation.
        @JvmStatic
        fun buildSettings(handler: androidx.work.impl.model.f): com.google.firebase.crashlytics.internal.settings.b_2 {
            val appSettingsData = com.google.firebase.crashlytics.internal.settings.a_2(8)
            val sessionData = j_2(true, false, false)
            // 3600000 ms is 60 * 60 * 1000, so a call at time t expires at t + 1 hour.
            val expiresAt = System.currentTimeMillis() + 3600000L
            return com.google.firebase.crashlytics.internal.settings.b_2(expiresAt, appSettingsData, sessionData, 10.0, 1.2, 60)
        }
    }

    override fun create(): Any {
        return y_2()
    }

    override fun create(container: ComponentSource): Any {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    /**
     * Both provider and json are ignored, so every call returns freshly built fixed settings.
     */
    override fun e(
        provider: androidx.work.impl.model.f,
        json: JSONObject
    ): com.google.firebase.crashlytics.internal.settings.b_2 = buildSettings(provider)

    override fun n(): Any {
        // Kind 18 yields an insertion-ordered map; every other kind yields a deque.
        return when (this.kind) {
            18 -> LinkedHashMap<Any?, Any?>()
            else -> ArrayDeque<Any?>()
        }
    }

    @Throws(IOException::class)
    override fun g(
        extractor: MediaExtractor,
        o: Any
    ) {
        // Throws ClassCastException unless o is an AssetFileDescriptor. Offset and length limit
        // reading to this asset's slice of the descriptor.
        val ricMessageCodes = o as AssetFileDescriptor
        extractor.setDataSource(ricMessageCodes.fileDescriptor, ricMessageCodes.startOffset, ricMessageCodes.length)
    }

    override fun encode(
        o: Any,
        storeFile: File,
        options: EncodeOptions
    ): Boolean {
        // o must wrap a GifImage whose frame loader is a FrameLoader, or the casts throw.
        val drawable = (o as z_2).get() as GifImage
        try {
            // The read-only view has its own position and limit, so writing it does not move the
            // decoder's buffer.
            ByteBufferFiles.toFile((drawable.state.frameLoader as FrameLoader).decoder.rawData.asReadOnlyBuffer(), storeFile)
        } catch (e: IOException) {
            // Only IOException is turned into false; other exceptions still propagate.
            return false
        }
        return true
    }

    override fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy = EncodeStrategy.SOURCE

    /**
     * Throws if o is null or not an AtomicLong.
     */
    override fun apply(o: Any?): Any? = (o as AtomicLong).get()

    override fun m(
        model: com.airbnb.epoxy.d0,
        holder: i0_2,
        position: Int
    ) {
        k0_2.c(holder, model)
        holder.b(model, null, Collections.emptyList<Any>(), position)
    }

    override fun l(
        retriever: MediaMetadataRetriever,
        o: Any
    ) {
        // Same rule as g: o must be an AssetFileDescriptor, and only its slice is read.
        val ricMessageCodes = o as AssetFileDescriptor
        retriever.setDataSource(ricMessageCodes.fileDescriptor, ricMessageCodes.startOffset, ricMessageCodes.length)
    }

    @Throws(IOException::class)
    override fun h(inputStream: InputStream): String {
        val sb = StringBuilder()
        var br: BufferedReader? = null
        try {
            br = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            var line: String? = br.readLine()
            while (line != null) {
                sb.append(line)
                line = br.readLine()
            }
        } finally {
            // Closing the reader also closes inputStream, even when reading throws.
            br?.close()
        }
        return sb.toString()
    }

    @Synchronized
    fun getSharedInstance(): com.facebook.j_2 {
        // Created once on the first call and reused after that.
        if (com.facebook.j_2.g == null) {
            val localBroadcastManager = LocalBroadcaster.getInstance(s_2.a())
            com.facebook.j_2.g = com.facebook.j_2(localBroadcastManager, com.facebook.i_2(1), false)
        }
        return com.facebook.j_2.g!!
    }

    @Synchronized
    fun registerCallback(i: Int, callback: com.facebook.internal.h_2) {
        val map = com.facebook.internal.i_2.c
        // The first callback registered for a key wins; later ones are ignored.
        if (map.containsKey(i)) return
        map[i] = callback
    }
}
