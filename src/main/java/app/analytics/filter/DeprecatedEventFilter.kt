/*
 * Keeps a process-wide set of event names and a list of per-event rules, both filled by
 * loadDeprecatedEventRules, and uses only the name set to drop matching events from a batch. Both
 * methods first ask CrashShield whether to skip, and pass thrown errors to it instead of letting
 * them propagate.
 */
package app.analytics.filter

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import crashshield.CrashShield
import org.json.JSONArray
import org.json.JSONObject

object DeprecatedEventFilter {
    @JvmField
    val deprecatedEventRules: MutableList<DeprecatedEventRule> = ArrayList()
    @JvmField
    val deprecatedEventNames: MutableSet<String> = HashSet()

    @JvmField
    var enabled = false

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (CrashShield.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }

            // Removing through the iterator lets the ArrayList shrink mid-loop without a
            // ConcurrentModificationException; with names {A}, the batch [A, B, A] becomes [B].
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val e = iterator.next()
                if (deprecatedEventNames.contains(e.name)) {
                    iterator.remove()
                }
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(DeprecatedEventFilter::class.java, t)
        }
    }

    @Synchronized
    fun loadDeprecatedEventRules() {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            val sdkRemoteSettings = FetchedAppSettingsManager
                .h(FacebookSdk.b(), false) ?: return

            val deprecatedEventsJsonArray = sdkRemoteSettings?.m

            if (deprecatedEventsJsonArray != null && deprecatedEventsJsonArray.length > 0) {
                // Throws if the string is not a JSON object, and getJSONObject below throws for a
                // non-object value; either case ends the load silently and keeps whatever was
                // added before.
                val jsonObject = JSONObject(deprecatedEventsJsonArray)
                // Only the rule list is cleared here; deprecatedEventNames keeps entries from
                // earlier loads.
                deprecatedEventRules.clear()

                val ei: MutableIterator<*> = jsonObject.keys()
                while (ei.hasNext()) {
                    val k = ei.next() as String
                    val v = jsonObject.getJSONObject(k)
                    if (v != null) {
                        // optBoolean gives false when the flag is missing, so
                        // {"e2":{"deprecated_param":["p"]}} becomes a rule for e2, while
                        // {"e1":{"is_deprecated_event":true}} only adds e1 to the name set.
                        if (v.optBoolean("is_deprecated_event")) {
                            deprecatedEventNames.add(k)
                        } else {
                            val deprecatedParamsJsonArray: JSONArray? = v.optJSONArray("deprecated_param")
                            val deprecateParams: MutableList<String?> = ArrayList()
                            val ruleToAdd = DeprecatedEventRule()
                            ruleToAdd.eventName = k
                            // Without a deprecated_param array, the rule keeps this empty list.
                            ruleToAdd.deprecateParams = deprecateParams
                            if (deprecatedParamsJsonArray != null) {
                                ruleToAdd.deprecateParams = Utility.h(deprecatedParamsJsonArray)
                            }
                            deprecatedEventRules.add(ruleToAdd)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // no-op
        } catch (t: Throwable) {
            CrashShield.handleThrowable(this, t)
        }
    }
}
