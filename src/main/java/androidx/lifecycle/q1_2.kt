/*
 * Bundles several unrelated jobs into one class whose five untyped fields change meaning with the
 * constructor used. One job lazily builds and caches a ViewModel, and another assembles an
 * HttpRequest from a URL, method, body, headers and tags. A third extracts a zip archive and
 * releases a waiting latch, and the companion restores a string queue from SharedPreferences. Each
 * method casts the fields to the types its own job stores, so a method called on an instance set
 * up for another job throws ClassCastException.
 */
package androidx.lifecycle

import android.content.SharedPreferences
import android.text.TextUtils

import archive.ArchiveTask

import com.android.billingclient.api.n_2

import extras.ViewModelExtras

import http.HttpMethods

import okhttp3.HttpUrl
import okhttp3.RequestBody

import support.HttpRequest

import web.UrlBuilder

import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.zip.ZipFile

import kotlin.reflect.KClass

class q1_2 : Lazy<ViewModel> {
    @JvmField
    var cache: Any? = null

    @JvmField
    var label: Any? = null

    @JvmField
    var holder: Any? = null

    @JvmField
    var target: Any? = null

    @JvmField
    var pending: Any? = null

    /**
     * ViewModel setup: target holds the class, label the store producer, pending the factory
     * producer and holder the extras producer. No producer runs until value is first read.
     */
    constructor(
        viewModelClass: KClass<*>,
        storeProducer: () -> ViewModelStore,
        factoryProducer: () -> ViewModelProvider.Factory,
        extrasProducer: () -> ViewModelExtras
    ) {
        target = viewModelClass
        label = storeProducer
        pending = factoryProducer
        holder = extrasProducer
    }

    /**
     * Request-builder setup: cache starts as an empty tag map, label as the method "GET", and
     * holder receives the header calls.
     */
    constructor() {
        cache = LinkedHashMap<Class<*>, Any>()
        label = "GET"
        holder = n_2(4)
    }

    /**
     * Leaves every field null. createTopicQueue fills the fields after this.
     */
    constructor(mode: Int)

    override val value: ViewModel
        get() {
            // cache holds the built ViewModel, so after the first read the producers are not
            // called again.
            var viewModel = cache as ViewModel?
            if (viewModel == null) {
                val store = (label as () -> ViewModelStore).invoke()
                val factory = (pending as () -> ViewModelProvider.Factory).invoke()
                val extras = (holder as () -> ViewModelExtras).invoke()
                val provider = com.google.common.reflect.x_2(store, factory, extras)
                val kotlinClass = target as KClass<*>
                val canonicalName = kotlinClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key is built from the qualified name, so com.x.Foo always maps to
                // "androidx.lifecycle.ViewModelProvider.DefaultKey:com.x.Foo" in the store.
                viewModel = provider.j(kotlinClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
                cache = viewModel
            }
            return viewModel
        }

    override fun isInitialized(): Boolean {
        throw NullPointerException()
    }

    fun addHeader(name: String, value: String) {
        (holder as n_2).a(name, value)
    }

    /**
     * Needs url() to have run first. Tags are copied, so tag() calls made after building do not
     * change the returned request, and an empty tag map becomes emptyMap().
     */
    fun build(): HttpRequest {
        val url = target as HttpUrl? ?: throw IllegalStateException("url == null")
        val headers = (holder as n_2).d()
        val tags = cache as Map<Class<*>, Any>
        val immutableTags: Map<Class<*>, Any> = if (tags.isEmpty()) {
            emptyMap()
        } else {
            Collections.unmodifiableMap(LinkedHashMap(tags))
        }
        return HttpRequest(url, label as String, headers, pending as RequestBody?, immutableTags)
    }

    /**
     * Calls the same holder removal as removeHeader before adding, so any earlier values for the
     * name are replaced rather than kept as with addHeader.
     */
    fun header(name: String, value: String) {
        val headers = holder as n_2
        okhttp3.m_2.b(name)
        okhttp3.m_2.c(value, name)
        headers.f(name)
        headers.b(name, value)
    }

    /**
     * A non-null pending Boolean is returned as is. Otherwise target is asked, and an
     * IllegalStateException counts as disabled. The result is not stored here.
     */
    @Synchronized
    fun isDataCollectionEnabled(): Boolean {
        val cached = pending as Boolean?
        if (cached != null) {
            return cached
        }
        var enabled = false
        try {
            enabled = (target as com.google.firebase.g_2).g()
        } catch (e: IllegalStateException) {
            // stays disabled
        }
        return enabled
    }

    /**
     * For example, method("GET", null) passes, but method("POST", null) throws
     * IllegalArgumentException. label and pending change only after both checks pass.
     */
    fun method(method: String, body: RequestBody?) {
        require(method.isNotEmpty()) { "method.isEmpty() == true" }
        if (body == null) {
            require(method != "POST" && method != "PUT" && method != "PATCH" && method != "PROPPATCH" && method != "REPORT") {
                "method $method must have a request body."
            }
        } else {
            require(HttpMethods.permitsRequestBody(method)) { "method $method must not have a request body." }
        }
        label = method
        pending = body
    }

    /**
     * Archive setup: target is the zip path, label the destination, holder the ArchiveTask and
     * pending the latch. A blank path skips extraction, but deletion, destDir and countDown still
     * run. An IOException from opening the zip propagates before those steps.
     */
    @Throws(IOException::class)
    fun unzip() {
        val filePath = target as String
        val desPath = label as String
        val source = filePath.takeIf { path -> path.any { !Character.isWhitespace(it) } }?.let { File(it) }
        val dest = desPath.takeIf { path -> path.any { !Character.isWhitespace(it) } }?.let { File(it) }
        if (source != null && dest != null) {
            val extractedFiles = ArrayList<File>()
            ZipFile(source).use { zipFile ->
                val entries = zipFile.entries()
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    // Backslashes are normalized first, so "a\..\b" is checked as "a/../b".
                    val realName = entry.name.replace("\\", "/")
                    if (realName.contains("../")) {
                        // entries that could escape the destination directory are skipped
                        continue
                    } else if (!com.facebook.appevents.i_2.v(dest, extractedFiles, zipFile, entry, realName)) {
                        // Extraction stops at the first entry for which the helper returns false,
                        // and later entries are left unextracted.
                        break
                    }
                }
            }
        }
        File(filePath).delete()
        (holder as ArchiveTask).destDir = desPath
        (pending as CountDownLatch).countDown()
    }

    fun removeHeader(name: String) {
        (holder as n_2).f(name)
    }

    fun <T : Any> tag(type: Class<T>, value: T?) {
        // A null value removes the tag. Otherwise Class.cast rejects a value of the wrong type,
        // and an empty map is swapped for a fresh one before the insert.
        if (value == null) {
            (cache as MutableMap<Class<*>, Any>).remove(type)
        } else {
            if ((cache as MutableMap<Class<*>, Any>).isEmpty()) {
                cache = LinkedHashMap<Class<*>, Any>()
            }
            val tags = cache as MutableMap<Class<*>, Any>
            tags[type] = type.cast(value)!!
        }
    }

    fun url(url: String) {
        val webSocketUrl = when {
            url.startsWith("ws:", ignoreCase = true) -> "http:${url.substring(3)}"
            url.startsWith("wss:", ignoreCase = true) -> "https:${url.substring(4)}"
            else -> url
        }

        val builder = UrlBuilder()
        builder.parse(null, webSocketUrl)
        target = builder.build()
    }

    companion object {
        @JvmStatic
        fun createTopicQueue(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor): q1_2 {
            val queue = q1_2(0)
            queue.pending = ArrayDeque<String>()
            queue.target = preferences
            queue.label = "topic_operation_queue"
            queue.holder = ","
            queue.cache = executor
            val operations = queue.pending as ArrayDeque<String>
            synchronized(operations) {
                (queue.pending as ArrayDeque<String>).clear()
                // For example, a stored "a,b," splits into a, b and an empty item, which is
                // skipped. A stored value with no comma, such as "a", loads nothing.
                val stored = (queue.target as SharedPreferences).getString(queue.label as String, "")
                if (!TextUtils.isEmpty(stored) && stored!!.contains(queue.holder as String)) {
                    for (item in stored.split(queue.holder as String)) {
                        if (!TextUtils.isEmpty(item)) {
                            (queue.pending as ArrayDeque<String>).add(item)
                        }
                    }
                }
            }
            return queue
        }
    }
}
