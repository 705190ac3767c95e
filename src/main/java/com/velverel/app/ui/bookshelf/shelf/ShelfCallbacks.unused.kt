package com.velverel.app.ui.bookshelf.shelf

import android.util.Base64
import android.util.JsonReader
import androidx.collection.ArraySet
import androidx.work.impl.s_2
import com.facebook.a0_2
import com.facebook.b0_2
import com.facebook.internal.`FeatureManager$Feature`
import com.facebook.internal.k0_2
import com.facebook.internal.r0
import com.facebook.internal.t0_2
import com.facebook.internal.u_2
import com.facebook.internal.z_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.color.utilities.i_2
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.evbetor.app.domain.ResourceState
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.velverel.app.ui.vip.UserVipInfoDetailWrapper
import com.velverel.app.ui.vip.VipPage
import component.DependencyKey
import component.InstanceFactory
import core.DependencyContainer
import app.data.util.ServiceLocator
import crashhandler.CrashHandler
import crashreport.BuildIdMapping
import crashreport.FilePayload
import crashshield.CrashGuard
import deferred.ProviderHandler
import deferred.ValueProvider
import functions.PairMapper
import app.callback.ValueMapper
import kotlin.text.r_2
import app.model.ShelfBook
import app.model.UserVipInfo
import monitoring.PeriodicChecker
import monitoring.ReportMonitor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.callback.JsonConsumer
import reports.ErrorReport
import requests.PostRequests
import app.resource.ComponentResource
import app.resource.ErrorState
import app.resource.Resource
import support.ReportSender
import toggles.TrackingSwitch
import versions.VersionEntry
import versions.VersionPublisher
import versions.VersionRegistry
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Each interface method branches on type, so one instance only behaves meaningfully for the type
 * values its branches test. Any other value falls into that method's else branch.
 */
class ShelfCallbacks(val type: Int) : ValueMapper, PairMapper, u_2, InstanceFactory, SensorsDataDynamicSuperProperties,
    SensorsDataTrackEventCallBack, ProviderHandler, OnFailureListener, JsonConsumer {

    private fun noOp(provider: ValueProvider) {}

    @Throws(IOException::class)
    override fun readFromJson(reader: JsonReader): Any? {
        when (type) {
            // Type 28 parses a BuildIdMapping. libraryName, arch and buildId may come in any
            // order, and all three are required.
            28 -> {
                reader.beginObject()
                var arch: String? = null
                var libraryName: String? = null
                var buildId: String? = null
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "libraryName" -> {
                            libraryName = reader.nextString()
                            if (libraryName == null) {
                                throw NullPointerException("Null libraryName")
                            }
                        }
                        "arch" -> {
                            arch = reader.nextString()
                            if (arch == null) {
                                throw NullPointerException("Null arch")
                            }
                        }
                        "buildId" -> {
                            buildId = reader.nextString()
                            if (buildId == null) {
                                throw NullPointerException("Null buildId")
                            }
                        }
                        else -> {
                            // Unknown keys are skipped so the reader stays on the next name; extra
                            // fields in the input do not break parsing.
                            reader.skipValue()
                        }
                    }
                }
                // The object is closed before validation, so the reader is past it even when a
                // required field is missing.
                reader.endObject()
                if (arch != null && libraryName != null && buildId != null) {
                    return BuildIdMapping(arch, libraryName, buildId)
                }

                // Every absent field is listed, each with a leading space. For example, a missing
                // arch and buildId give " arch buildId" after the prefix.
                val missing = StringBuilder()
                if (arch == null) {
                    missing.append(" arch")
                }

                if (libraryName == null) {
                    missing.append(" libraryName")
                }

                if (buildId == null) {
                    missing.append(" buildId")
                }

                throw IllegalStateException(s_2.s("Missing required properties:", missing))
            }
            else -> {
                reader.beginObject()
                var filename: String? = null
                var contents: ByteArray? = null
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "filename" -> {
                            filename = reader.nextString()
                            if (filename == null) {
                                throw NullPointerException("Null filename")
                            }
                        }
                        "contents" -> {
                            // Flag 2 is Base64.NO_WRAP. Input that is not valid Base64 makes
                            // decode throw IllegalArgumentException rather than return null.
                            contents = Base64.decode(reader.nextString(), 2)
                            if (contents == null) {
                                throw NullPointerException("Null contents")
                            }
                        }
                        else -> {
                            reader.skipValue()
                        }
                    }
                }
                reader.endObject()
                // Both filename and contents are required. A present but empty contents string
                // decodes to an empty array and is still accepted.
                if (filename != null && contents != null) {
                    return FilePayload(filename, contents)
                }

                val missing = StringBuilder()
                if (filename == null) {
                    missing.append(" filename")
                }

                if (contents == null) {
                    missing.append(" contents")
                }

                throw IllegalStateException(s_2.s("Missing required properties:", missing))
            }
        }
    }


    override fun b(enabled: Boolean) {
        when (type) {
            16 -> {
                // The switch is only touched while CrashGuard has not disabled TrackingSwitch. Any
                // error is passed to CrashGuard instead of propagating.
                if (!CrashGuard.isDisabled(TrackingSwitch::class.java)) {
                    try {
                        TrackingSwitch.enabled.set(enabled)
                    } catch (e: Throwable) {
                        CrashGuard.handleError(TrackingSwitch::class.java, e)
                    }
                }
            }
            25 -> {
                if (enabled) {
                    // Installs the crash handler once, then uploads pending crash-shield reports
                    synchronized(CrashHandler.lock) {
                        if (com.facebook.f0_2.c()) {
                            ReportSender.sendPending()
                        }

                        // The handler is created once. It receives the previous default handler
                        // before replacing it as the process-wide default.
                        if (CrashHandler.instance == null) {
                            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                            CrashHandler.instance = CrashHandler(defaultHandler)
                            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
                        }
                    }

                    if (z_2.b(`FeatureManager$Feature`.CrashShield)) {
                        com.bumptech.glide.c_2.b = true
                        if (com.facebook.f0_2.c() && !t0_2.z()) {
                            val reportDir: File? = com.facebook.appevents.g_2.l()
                            // listFiles returns null for a missing or unreadable directory, which
                            // is treated as no files.
                            val files: Array<File> = if (reportDir == null) {
                                emptyArray()
                            } else {
                                reportDir.listFiles(r0(7)) ?: emptyArray()
                            }

                            val requests = ArrayList<com.facebook.z_2>()
                            for (file in files) {
                                val report = com.bumptech.glide.d_2.s(file)
                                // Invalid reports are skipped. A JSONException drops only that
                                // report, and the others are still queued.
                                if (report.isValid()) {
                                    val payload = JSONObject()

                                    try {
                                        payload.put("crash_shield", report.toString())
                                        val path = String.format("%s/instruments", *arrayOf<Any?>(com.facebook.s_2.b()))
                                        requests.add(PostRequests.newPost(null, path, payload, com.facebook.c_2(report, 1)))
                                    } catch (e: JSONException) {
                                    }
                                }
                            }

                            // The batch is only built and run when at least one request was
                            // queued.
                            if (requests.isNotEmpty()) {
                                val batch = b0_2(requests)
                                k0_2.k(batch)
                                a0_2(batch).executeOnExecutor(com.facebook.s_2.c())
                            }
                        }

                        // CrashGuard.active is only set once the CrashShield feature check has
                        // passed.
                        CrashGuard.active = true
                    }

                    z_2.b(`FeatureManager$Feature`.ThreadCheck)
                }
            }
            26 -> {
                if (enabled) {
                    if (com.facebook.f0_2.c() && !t0_2.z()) {
                        val reportDir: File? = com.facebook.appevents.g_2.l()
                        val files: Array<File> = if (reportDir == null) {
                            emptyArray()
                        } else {
                            reportDir.listFiles(r0(10))
                        }

                        val reports = ArrayList<ErrorReport>()
                        for (file in files) {
                            val report = ErrorReport()
                            val name = file.name
                            report.fileName = name
                            val json = com.facebook.appevents.g_2.t(name)
                            if (json != null) {
                                report.timestamp = json.optLong("timestamp", 0L)
                                report.errorMessage = json.optString("error_message", null)
                            }

                            // Only reports that have both an error message and a timestamp are
                            // kept.
                            if (report.errorMessage != null && report.timestamp != null) {
                                reports.add(report)
                            }
                        }

                        val comparator = i_2(13)
                        // Sorting is skipped for zero or one report.
                        if (reports.size > 1) {
                            Collections.sort(reports, comparator)
                        }

                        // At most the first 1000 reports are sent
                        val array = JSONArray()
                        for (index in 0 until reports.size) {
                            if (index >= 1000) {
                                break
                            }

                            array.put(reports[index])
                        }

                        com.facebook.appevents.g_2.w("error_reports", array, com.facebook.c_2(reports, 2))
                    }
                }
            }
            else -> {
                if (enabled) {
                    // The class lock together with getAndSet(true) lets only the first enabled
                    // call start monitoring. Later calls return at once.
                    synchronized(ReportMonitor::class.java) {
                        if (!CrashGuard.isDisabled(ReportMonitor::class.java)) {
                            try {
                                if (ReportMonitor.started.getAndSet(true)) {
                                    return
                                }

                                if (com.facebook.f0_2.c()) {
                                    ReportMonitor.sendReports()
                                }

                                if (!CrashGuard.isDisabled(PeriodicChecker::class.java)) {
                                    try {
                                        // This runs immediately, then again 500 ms after each run
                                        // finishes.
                                        PeriodicChecker.scheduler.scheduleWithFixedDelay(PeriodicChecker.checkTask, 0L, 500L, TimeUnit.MILLISECONDS)
                                    } catch (e: Throwable) {
                                        // If reporting the PeriodicChecker failure itself throws,
                                        // that error is charged to ReportMonitor.
                                        try {
                                            CrashGuard.handleError(PeriodicChecker::class.java, e)
                                        } catch (inner: Throwable) {
                                            CrashGuard.handleError(ReportMonitor::class.java, inner)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashGuard.handleError(ReportMonitor::class.java, e)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun create(container: DependencyContainer): Any? {
        when (type) {
            17 -> return FirebaseInstallationsRegistrar.a(container)
            else -> {
                // This is double-checked creation. The instance is read again under the lock, so
                // two threads cannot both create a VersionRegistry.
                val versions = container.setOf(DependencyKey.of(VersionEntry::class.java))
                var registry = VersionRegistry.instance
                if (registry == null) {
                    synchronized(VersionRegistry::class.java) {
                        registry = VersionRegistry.instance
                        if (registry == null) {
                            registry = VersionRegistry(0)
                            VersionRegistry.instance = registry
                        }
                    }
                }
                return VersionPublisher(versions, registry)
            }
        }
    }

    override fun handle(provider: ValueProvider) {
        when (type) {
            // Type 21 ignores the provider and does not read it.
            21 -> return
            else -> {
                provider.get()!!
                throw ClassCastException()
            }
        }
    }

    override fun onFailure(exception: Exception) {
        // Failures are ignored.
        return
    }

    /**
     * Any exception while building the properties is printed and null is returned in place of a
     * partial object.
     */
    override fun getDynamicSuperProperties(): JSONObject? {
        return try {
            val jsonObject: JSONObject = JSONObject()
            jsonObject.put("\$app_name", "水仙阅读")
            // is_login is true only for a positive user id.
            jsonObject.put("is_login", ServiceLocator.userId() > 0)
            jsonObject.put("app_language", ServiceLocator.language())
            jsonObject.put("market", "google")
            jsonObject.put("channel_fc", "1")
            jsonObject
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onTrackEvent(
        eventName: String,
        properties: JSONObject
    ): Boolean {
        // Returning false drops the event. Only $AppViewScreen events are filtered: an empty $url,
        // or one for which r_2.p(url, ".") holds, is dropped.
        return if (eventName == "\$AppViewScreen") {
            val url = properties.optString("\$url")!!
            !(url.length == 0 || r_2.p(url, "."))
        } else {
            true
        }
    }

    override fun apply(t1: Any, t2: Any): Any? {
        return when (type) {
            // Type 10 pairs user VIP info with its detail wrapper. Other types return the first
            // argument's bookId and ignore t2.
            10 -> VipPage(
                t1 as UserVipInfo,
                t2 as UserVipInfoDetailWrapper
            )

            else -> (t1 as ShelfBook).bookId
        }
    }
}
