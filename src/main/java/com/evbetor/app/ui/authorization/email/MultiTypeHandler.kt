/*
 * Wraps a single untyped target, chosen by the constructor, together with an int type. The class
 * implements many unrelated callback interfaces, and each callback casts target to the kind it
 * needs. Callers must therefore pair a construction with the matching callback; a mismatched
 * target throws ClassCastException at the cast. The constructors build that target: a Room
 * database, a collection picked by type, a cached thread pool or an accessibility collection item.
 * The callbacks cover several jobs: list-change forwarding with header offsets, a zipper function,
 * a Glide bitmap transcoder, breadcrumb logging, Task-to-coroutine bridging and app attribution
 * that updates the channel and opens deep links.
 */
package com.evbetor.app.ui.authorization.email

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.room.Room
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.appsflyer.AppsFlyerConversionListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.evbetor.app.widget.EmailCodeInputListener
import com.velverel.app.ui.EvbetorApp
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppMigration
import group.deny.app.analytics.ItemSensorData
import group.deny.app.analytics.AnalyticsInfo
import group.deny.app.analytics.ItemSensorPage
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.internal.functions.ObjectHelper
import org.json.JSONException
import org.json.JSONObject
import app.analytics.AnalyticsHelper
import java.net.URLDecoder
import java.util.ArrayDeque
import java.util.Objects
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation

class MultiTypeHandler(@JvmField var target: Any?, val type: Int) : EmailCodeInputListener, ListUpdateCallback,
    AppsFlyerConversionListener, AnalyticsInfo, ResourceTranscoder<Bitmap, BitmapDrawable>,
    OnCompleteListener<String>, Function<Any?, Any?>, BreadcrumbSource, AnalyticsEventReceiver {

    constructor(type: Int, flag: Boolean) : this(null, type)

    constructor(app: EvbetorApp) :
            this(null, 6) {
        // The database file is named after the package plus ".db", and the instance gets type 6.
        val db =
            Room.databaseBuilder(app, AppDatabase::class.java, app.getPackageName() + ".db")
        // The first two arguments of successive AppMigration calls run in consecutive pairs, from
        // 1,2 up to 12,13, so the builder has a step between each pair of adjacent numbers.
        db.addMigrations(
            AppMigration(
                1,
                2,
                3
            )
        )
        db.addMigrations(
            AppMigration(
                2,
                3,
                4
            )
        )
        db.addMigrations(
            AppMigration(
                3,
                4,
                5
            )
        )
        db.addMigrations(
            AppMigration(
                4,
                5,
                6
            )
        )
        db.addMigrations(
            AppMigration(
                5,
                6,
                7
            )
        )
        db.addMigrations(
            AppMigration(
                6,
                7,
                8
            )
        )
        db.addMigrations(
            AppMigration(
                7,
                8,
                9
            )
        )
        db.addMigrations(
            AppMigration(
                8,
                9,
                10
            )
        )
        db.addMigrations(
            AppMigration(
                9,
                10,
                11
            )
        )
        db.addMigrations(
            AppMigration(
                10,
                11,
                0
            )
        )
        db.addMigrations(
            AppMigration(
                11,
                12,
                1
            )
        )
        db.addMigrations(
            AppMigration(
                12,
                13,
                2
            )
        )
        // build() comes after every addMigrations call, because the builder reads its migrations
        // when it builds.
        this.target = db.build()
    }

    constructor(type: Int) : this(null, type) {
        // addItem and getItem cast to Vector, so they work only for types other than 18, 24 and
        // 26.
        this.target = when (type) {
            18 -> ConcurrentHashMap<Any, Any>()
            24 -> Bundle()
            26 -> ArrayDeque<Any>()
            else -> Vector<Any>()
        }
    }

    /**
     * Core size 0, an unbounded maximum, a 60 second keep-alive and a SynchronousQueue give a
     * cached pool. Each task is handed straight to an idle thread or starts a new one, and idle
     * threads end after 60 seconds. The instance gets type 23.
     */
    constructor(threadFactory: ThreadFactory) : this(
        ThreadPoolExecutor(
            0,
            2147483647,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(),
            threadFactory
        ),
        23
    )

    companion object {

        @JvmStatic
        fun createCollectionItem(
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int,
            heading: Boolean,
            selected: Boolean
        ): MultiTypeHandler {
            // The CollectionItemInfo from obtain becomes the target, and the instance gets type
            // 10.
            return MultiTypeHandler(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(
                    rowIndex,
                    rowSpan,
                    columnIndex,
                    columnSpan,
                    heading,
                    selected
                ),
                10
            )
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun serializeEvent(bundle: Bundle, name: String): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }
    }

    fun addItem(item: Any) {
        (target as Vector<Any>).addElement(item)

    }

    fun getItem(index: Int): Any {
        // An index outside 0 until size throws ArrayIndexOutOfBoundsException.
        return (target as Vector<*>).elementAt(index) as Any
    }

    override fun onEvent(name: String, bundle: Bundle) {
        // With no handler registered the event is dropped silently.
        val handler = target as BreadcrumbHandler?
        if (handler == null) {
            return
        }
        try {
            val eventJson = serializeEvent(bundle, name)
            // The literal prefix is joined directly to the serialized JSON with no separator, so
            // the handler receives one string per event.
            val message = "\$A\$:$eventJson"
            handler.handleBreadcrumb(message)
        } catch (e: JSONException) {
        }
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler?) {
        // Registration replaces whatever target held before, and registering null makes onEvent a
        // no-op.
        target = handler
    }

    override fun transcode(resource: Resource<Bitmap>, options: Options): Resource<BitmapDrawable>? {
        return if (resource == null) {
            null
        } else {
            // Here target must be a Resources instance; the drawable is created lazily around the
            // bitmap resource.
            LazyBitmapDrawableResource.obtain(target as Resources, resource)
        }
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        // List positions exclude header rows, so each notification is shifted by
        // headerLayoutCount. For example, with 2 headers, position 0 becomes adapter position 2.
        val adapter = this.target as BaseQuickAdapter<*, *>
        adapter.notifyItemRangeChanged(
            adapter.headerLayoutCount + position,
            count,
            payload
        )
    }

    override fun onInserted(position: Int, count: Int) {
        val adapter = this.target as BaseQuickAdapter<*, *>
        // Only the start is shifted; the count is passed unchanged.
        adapter.notifyItemRangeInserted(adapter.headerLayoutCount + position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        val adapter = this.target as BaseQuickAdapter<*, *>
        adapter.notifyItemRangeRemoved(adapter.headerLayoutCount + position, count)
    }

    /**
     * For type 14 the input must be an array of exactly three elements, all non-null, because the
     * !! operators throw NullPointerException on a null element. Any other type wraps the input in
     * a one-element array for a Function target, and a null result throws NullPointerException
     * with the zipper message.
     */
    override fun apply(proof: Any): Any? {
        when (this.type) {
            14 -> {
                val values = proof as Array<Any?>
                if (values.size != 3) {
                    throw IllegalArgumentException("Array of size 3 expected but got " + values.size)
                }
                val first = values[0]
                val second = values[1]
                val third = values[2]
                val combiner = this.target as Function3<Any?, Any?, Any?, Any?>
                return combiner.apply(first!!, second!!, third!!)
            }

            else -> {
                val hash: Any? =
                    (this.target as Function<Array<Any?>, Any?>).apply(
                        arrayOf<Any?>(
                            proof
                        )
                    )
                ObjectHelper.requireNonNull(hash, "The zipper returned a null value")
                return hash
            }
        }

    }

    override fun onMoved(
        fromPosition: Int,
        toPosition: Int
    ) {
        // Both ends of the move are shifted; with 1 header, a move from 0 to 3 becomes 1 to 4.
        val adapter = this.target as BaseQuickAdapter<*, *>
        adapter.notifyItemMoved(
            adapter.headerLayoutCount + fromPosition,
            adapter.headerLayoutCount + toPosition
        )

    }

    /**
     * Type 4 reports under the fixed source "store". Any other type expects a page (the exclusive
     * channel) and uses its page name.
     */
    override fun onItemViewed(from: View, binary: ItemSensorData) {
        val inputStr = type
        if (inputStr == 4) {
            val target2: Fragment = this.target as Fragment
            AnalyticsHelper.trackBookExposure(from, "store", binary)
        } else {
            val target3: ItemSensorPage = this.target as ItemSensorPage
            AnalyticsHelper.trackBookExposure(from, target3.getPageName(), binary)
            return
        }
        return
    }

    /**
     * Uses the same source choice as onItemViewed but records a click instead of an exposure.
     */
    override fun onItemClicked(from: View, binary: ItemSensorData) {
        val inputStr = type
        if (inputStr == 4) {
            val target2: Fragment = this.target as Fragment
            AnalyticsHelper.trackBookClick(from, "store", binary)
        } else {
            val target3: ItemSensorPage = this.target as ItemSensorPage
            AnalyticsHelper.trackBookClick(from, target3.getPageName(), binary)
        }
    }

    override fun onComplete(task: Task<String>) {
        // The target continuation is resumed with the task's string on success. A failed task
        // resumes it with an empty string rather than an exception, so the awaiting coroutine
        // never throws from this path.
        val success = task.isSuccessful
        val result: Continuation<String> = this.target as Continuation<String>
        if (success) {
            val result2: String = task.result
            result.resumeWith(Result.success(result2))
        } else {
            val emptyResult: String = ""
            result.resumeWith(Result.success(emptyResult))
        }
    }

    override fun onConversionDataSuccess(erCategory: Map<String, Any>?) {
        Objects.toString(erCategory)

        // A null map does nothing. Otherwise target must be the EvbetorApp.
        if (erCategory != null) {
            val ddl = erCategory["af_ddl"]
            var nonOrganicFirstLaunch = false
            var mediaSource = ""
            val app: EvbetorApp = this.target as EvbetorApp
            if (ddl != null) {
                // af_ddl must be a String; it is URL-decoded and opened without a media source. On
                // a first launch the channel is first set to "tiktok".
                val result = URLDecoder.decode(ddl as String, "UTF-8")
                app.handleDeepLink(result, "", false)
                val firstLaunch = erCategory["is_first_launch"]?.toString() ?: ""
                if (firstLaunch == "true") {
                    app.updateChannel("tiktok")
                }
            }
            val firstLaunch = erCategory["is_first_launch"]?.toString() ?: ""
            // nonOrganicFirstLaunch is true only when is_first_launch reads "true" and af_status
            // equals "Non-organic".
            if (firstLaunch == "true" && erCategory["af_status"] == "Non-organic") {
                nonOrganicFirstLaunch = true
            }
            if (erCategory["af_status"] != null && erCategory["af_status"] == "Non-organic" && nonOrganicFirstLaunch) {
                // A String media_source is used as given; a missing or non-String value falls back
                // to "af".
                if (erCategory["media_source"] != null && erCategory["media_source"] is String) {
                    mediaSource = erCategory["media_source"] as String
                } else {
                    mediaSource = "af"
                }
            }
            // This later updateChannel call overrides the "tiktok" value set above when both
            // apply. For example, a first non-organic launch with media_source "x" ends with
            // channel "x".
            if (nonOrganicFirstLaunch) {
                app.updateChannel(mediaSource)
                SensorsDataAPI.sharedInstance().track("12000", JSONObject().put("media_source", mediaSource))
                val deepLinkValue = erCategory["deep_link_value"]
                if (deepLinkValue != null) {
                    val uri = Uri.parse(URLDecoder.decode(deepLinkValue as String, "UTF-8")).buildUpon()
                        .appendQueryParameter("ddl_media_source", mediaSource).build()
                    app.handleDeepLink(uri.toString(), mediaSource, true)
                }
            }
        }

    }

    /**
     * A failure changes neither the channel nor any deep link.
     */
    override fun onConversionDataFail(colorStr: String?) {
    }

    override fun onAppOpenAttribution(erCategory: Map<String, String>?) {
        // Only af_ddl is handled here: it is decoded and opened without a media source, and the
        // channel is left unchanged.
        if (erCategory != null) {
            val s = erCategory["af_ddl"]
            if (s != null) {
                val result = URLDecoder.decode(s, "UTF-8")
                (this.target as EvbetorApp).handleDeepLink(result, "", false)
            }
        }

    }

    /**
     * Attribution failures are ignored.
     */
    override fun onAttributionFailure(str: String?) {
    }
}
