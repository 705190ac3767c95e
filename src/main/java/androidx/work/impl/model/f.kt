/*
 * Implements many unrelated callback interfaces in one class, with the int a fixed at
 * construction. Only k and n read it; the other methods behave the same for every kind. Roles
 * include turning a profile JSON object into a Profile, choosing a barcode writer for a format,
 * and handing file descriptors to media readers. Others bind list models, create empty collections
 * and swap a shared instance under a lock.
 */
package androidx.work.impl.model

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.work.impl.WorkDatabase_Impl
import com.airbnb.epoxy.e0_2
import com.airbnb.epoxy.e1_2
import com.airbnb.epoxy.i0_2
import com.airbnb.epoxy.k0_2
import com.bumptech.glide.load.resource.bitmap.d0
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.internal.s0_2
import com.google.zxing.BarcodeFormat
import group.deny.platform_api.payment.model.ActionStatus
import java.io.IOException
import java.util.Collections
import java.util.EnumMap
import java.util.LinkedHashSet
import java.util.TreeMap
import kotlin.jvm.internal.Intrinsics
import org.json.JSONObject
import app.model.a4_2
import app.model.o3_2

class f : c1.b_2, bc.a_2, e0_2, e1_2, com.bumptech.glide.load.resource.bitmap.o_2, d0,
    com.facebook.f, s0_2, com.google.gson.internal.o_2, com.google.zxing.d_2 {

    constructor(kind: Int) {
        this.a = kind
    }

    constructor(status: ActionStatus) {
        this.a = 29
    }

    constructor(database: WorkDatabase_Impl) {
        this.a = 0
    }

    @JvmField
    val a: Int

    override fun a(message: String) { }
    override fun b(toTransform: Bitmap?, pool: com.bumptech.glide.load.engine.bitmap_recycle.b_2) { }
    /**
     * Builds a Profile only from a nonnull object. optString returns an empty string, not null,
     * for a missing key, so the id check never rejects a nonnull object. profile_picture has a
     * null fallback and may give a null Uri, while link is always parsed.
     */
    override fun c(userProfile: JSONObject?) {
        val id: String? =  userProfile?.optString("id")
        if (userProfile == null || id == null) {
            return
        }
        val link = userProfile.optString("link")
        val pic = userProfile.optString("profile_picture", null)
        val profile = Profile(
            id, userProfile.optString("first_name"), userProfile.optString("middle_name"),
            userProfile.optString("last_name"), userProfile.optString("name"),
            if (link != null) Uri.parse(link) else null,
            if (pic != null) Uri.parse(pic) else null
        )
        com.facebook.j_2.f.b().a(profile, true)
    }

    override fun d(message: String) {
        wb.n_2.j(wb.n_2.a, message, 0, 6)
    }

    override fun e(): String {
        return "ig_refresh_token"
    }

    override fun f() {
    }

    /**
     * fd must be a ParcelFileDescriptor or the cast throws; setDataSource may throw IOException,
     * which is declared here.
     */
    @Throws(IOException::class)
    override fun g(extractor: MediaExtractor, fd: Any?) {
        extractor.setDataSource((fd as ParcelFileDescriptor).fileDescriptor)
    }

    override fun h(e: FacebookException) {
        Intrinsics.j(e, "Got unexpected exception: ")
    }

    override fun i(): String {
        return "refresh_access_token"
    }

    /**
     * Picks a writer per format and delegates to its j with the same arguments, passing hints on
     * even when null; for example, QR_CODE goes to i5.b_2(5). A format not listed throws
     * IllegalArgumentException before any encoding.
     */
    override fun j(contents: String, barCodeFormat: BarcodeFormat, hints: EnumMap<*, *>?): v6.b_2 {
        val writer: com.google.zxing.d_2 = when(barCodeFormat) {
            BarcodeFormat.EAN_8 -> com.google.zxing.oned.g_2(1)
            BarcodeFormat.UPC_E -> com.google.zxing.oned.g_2(2)
            BarcodeFormat.EAN_13 -> com.google.zxing.oned.g_2(0)
            BarcodeFormat.UPC_A -> l6.c_2(27)
            BarcodeFormat.QR_CODE -> i5.b_2(5)
            BarcodeFormat.CODE_39 -> com.google.zxing.oned.d_2(2)
            BarcodeFormat.CODE_93 -> com.google.zxing.oned.d_2(3)
            BarcodeFormat.CODE_128 -> com.google.zxing.oned.d_2(0)
            BarcodeFormat.ITF -> com.google.zxing.oned.d_2(1)
            BarcodeFormat.PDF_417 -> g3.e_2()
            BarcodeFormat.CODABAR -> com.google.zxing.oned.b_2()
            BarcodeFormat.DATA_MATRIX -> g3.d_2(12)
            BarcodeFormat.AZTEC -> g3.d_2(8)
            else -> throw IllegalArgumentException("No encoder available for format $barCodeFormat")
        }
        return writer.j(contents, barCodeFormat, hints)
    }

    /**
     * Kind 26 reports genre_books for a4_2 items, and every other kind reports ranking for o3_2
     * items; items of any other type are skipped. position is passed twice to the event.
     */
    fun k(collectionView : View, position: Int, itemModel: Any) {
        when (a) {
            26 -> {
                if (itemModel is a4_2) {
                    wb.l_2.a(collectionView, "genre_books", group.deny.app.analytics.a_2(itemModel.a.toString(), position, position, 0, null, null, itemModel.n, 448))
                }
            }
            else -> {
                if (itemModel is o3_2) {
                    wb.l_2.a(collectionView, "ranking", group.deny.app.analytics.a_2(itemModel.a.toString(), position, position, 0, null, null, itemModel.p, 448))
                }
            }
        }
    }

    /**
     * Same as g, but for a MediaMetadataRetriever; the descriptor is not closed here.
     */
    override fun l(extractor: MediaMetadataRetriever, fd: Any?) {
        extractor.setDataSource((fd as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * After k0_2.c has run on the holder, binds the model with no previous model and an empty
     * payload list.
     */
    override fun m(model: com.airbnb.epoxy.d0, holder: i0_2, position: Int) {
        k0_2.c(holder, model)
        holder.b(model, null, Collections.emptyList<Any>(), position)
    }

    /**
     * Kind 18 yields an empty sorted TreeMap; every other kind yields an empty LinkedHashSet that
     * keeps insertion order.
     */
    override fun n(): Any {
        return when (a) {
            18 -> {
                TreeMap<Any, Any>()
            }
            else -> {
                return LinkedHashSet<Any>()
            }
        }
    }

    /**
     * Reads the static a_2.e, then stores newInstance there. Each step is skipped when q4.a_2.b
     * returns true, and any throwable is handed to q4.a_2.a. Returns true only if a previous
     * instance was read. The lock is this object's monitor, so it orders only calls made through
     * the same f.
     */
    @Synchronized
    fun o(newInstance: com.facebook.internal.a_2): Boolean {
        val oldInstance = if (q4.a_2.b(com.facebook.internal.a_2::class.java)) {
            null
        } else {
            try {
                com.facebook.internal.a_2.e
            } catch (th: Throwable) {
                q4.a_2.a(com.facebook.internal.a_2::class.java, th)
                null
            }
        }
        if (!q4.a_2.b(com.facebook.internal.a_2::class.java)) {
            try {
                com.facebook.internal.a_2.e = newInstance
            } catch (th: Throwable) {
                q4.a_2.a(com.facebook.internal.a_2::class.java, th)
            }
        }
        return oldInstance != null
    }

    override fun stop() { }
}
