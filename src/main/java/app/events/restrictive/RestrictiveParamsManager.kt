/*
 * Keeps per-event parameter rules parsed from an app settings JSON string. loadRestrictiveParams
 * rebuilds restrictiveRules and processEventNames from the m string of the d0 that f0_2.h(s_2.b(),
 * false) returns. getRestrictiveParam then reads those rules, and before any load it finds none.
 */
package app.events.restrictive

import com.facebook.internal.d0
import com.facebook.internal.f0_2
import com.facebook.internal.t0_2
import com.facebook.s_2
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

internal object RestrictiveParamsManager {
    private val restrictiveRules: MutableList<RestrictiveRule> = ArrayList()
    private var initialized = false
    /**
     * Holds the events whose entry has a process_event_name key, whatever its value; an entry
     * without restrictive_param still lands here but gets no rule.
     */
    val processEventNames: MutableSet<String> = CopyOnWriteArraySet()

    fun getRestrictiveParam(event_name: String?, paramKey: String?): String? {
        // When q4.a_2.b(this) is true the lookup returns null at once.
        if (q4.a_2.b(this)) {
            return null
        }
        try {
            // Walks a copy, not the live list that loadRestrictiveParams clears and refills.
            val rules =
                ArrayList<RestrictiveRule?>(
                    restrictiveRules,
                )
            // The first rule in load order with the same event name and the key wins; a matching
            // rule that lacks the key lets the scan go on.
            for (rule in rules) {
                if (rule != null && event_name == rule.eventName) {
                    for (currentKey in rule.restrictiveParams.keys) {
                        if (paramKey == currentKey) {
                            return rule.restrictiveParams[currentKey]
                        }
                    }
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            q4.a_2.a(this, e)
        }
        return null
    }

    fun loadRestrictiveParams() {
        if (q4.a_2.b(this)) {
            return
        }
        try {
            val appSettings: d0? =
                f0_2.h(
                    s_2.b(),
                    false,
                )
            appSettings ?: return

            val restrictiveParamJson =
                appSettings.m
            // Returning here, before any clear, keeps the last load's rules.
            if (restrictiveParamJson == null || restrictiveParamJson.length == 0) {
                return
            }
            // Parsing comes before the clear, so invalid JSON throws and leaves the old rules and
            // event names in place.
            val jsonObject =
                JSONObject(
                    restrictiveParamJson,
                )
            try {
                restrictiveRules.clear()
            } catch (e: Exception) {
                return
            } catch (e: Throwable) {
                q4.a_2.a(this, e)
                return
            }
            try {
                processEventNames.clear()
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val eventName = keys.next()
                    // getJSONObject throws on a value that is not a JSON object, which ends the
                    // loop with what was gathered so far. Example: {"A":{"process_event_name":1}}
                    // adds A to processEventNames but adds no rule.
                    val infoObj = jsonObject.getJSONObject(eventName)
                    if (infoObj != null) {
                        val restrictiveParamsJSON = infoObj.optJSONObject("restrictive_param")
                        var restrictiveParams: MutableMap<String, String> = HashMap()
                        val rule =
                            RestrictiveRule(
                                eventName,
                                restrictiveParams,
                            )
                        if (restrictiveParamsJSON != null) {
                            restrictiveParams =
                                t0_2.j(
                                    restrictiveParamsJSON,
                                )
                            rule.restrictiveParams = restrictiveParams
                            restrictiveRules.add(rule)
                        }
                        if (infoObj.has("process_event_name")) {
                            processEventNames.add(eventName)
                        }
                    }
                }
            } catch (e: Exception) {
            } catch (e: Throwable) {
                q4.a_2.a(this, e)
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            q4.a_2.a(this, e)
        }
    }
}
