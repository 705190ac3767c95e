/*
 * Turns a list of app events into a Bundle for an on-device event service. buildBundle always sets
 * the event type and app id. Only for CUSTOM_APP_EVENTS does it add the JSON array from
 * buildEventsJson. buildEventsJson works on a copy of the input, drops deprecated events, reads
 * from the fetched app settings whether implicit events may be included, and keeps only events
 * with a valid checksum. Both methods return null while CrashShield marks them as crashing, or
 * after any caught throwable is handed to CrashShield.handleThrowable.
 */
package app.analytics.ondevice

import android.os.Bundle
import app.analytics.filter.DeprecatedEventFilter
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper.EventType
import com.facebook.internal.FetchedAppSettingsManager
import crashshield.CrashShield
import org.json.JSONArray

object OnDeviceEventBundler {
    @JvmStatic
    fun buildBundle(
        type: EventType,
        applicationId: String,
        appEvents: List<AppEvent>,
    ): Bundle? {
        // While CrashShield reports this object as crashing, no Bundle is built at all.
        if (CrashShield.isObjectCrashing(OnDeviceEventBundler::class.java)) {
            return null
        }
        return try {
            val parameters = Bundle()
            parameters.putString("event", type.toString())
            parameters.putString("app_id", applicationId)
            if (EventType.CUSTOM_APP_EVENTS == type) {
                val jsonArray = buildEventsJson(applicationId, appEvents)
                // An empty custom event list gives null instead of a Bundle, for example when
                // every event was filtered out, so the sender makes no service call.
                if (jsonArray!!.length() == 0) {
                    return null
                }
                parameters.putString("custom_events", jsonArray.toString())
            }
            parameters
        } catch (e: Throwable) {
            CrashShield.handleThrowable(OnDeviceEventBundler::class.java, e)
            null
        }
    }

    fun buildEventsJson(
        applicationId: String,
        appEvents: List<AppEvent>,
    ): JSONArray? {
        if (CrashShield.isObjectCrashing(this)) {
            return null
        }
        return try {
            val eventsJsonArray = JSONArray()
            // The deprecated-event filter is handed this copy, not appEvents itself.
            val events = ArrayList(appEvents)
            DeprecatedEventFilter.filterDeprecatedEvents(events)
            // Implicit events stay excluded unless the queried settings exist and allow implicit
            // logging; a failed settings query also leaves this false.
            var includeImplicitEvents = false
            if (!CrashShield.isObjectCrashing(this)) {
                try {
                    val payloadProperties = FetchedAppSettingsManager.queryAppSettings(applicationId, false)
                    if (payloadProperties != null) {
                        includeImplicitEvents = payloadProperties.supportsImplicitLogging
                    }
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(this, e)
                }
            }
            for (event in events) {
                if (event.isChecksumValid()) {
                    // Explicit events always pass this check; implicit ones pass only when
                    // includeImplicitEvents is true.
                    if (!event.isImplicit() || event.isImplicit() && includeImplicitEvents) {
                        eventsJsonArray.put(event.getJsonObject())
                    }
                } else {
                    val msg = "Event with invalid checksum: $event"
                }
            }
            eventsJsonArray
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
            null
        }
    }
}
