// Not compiled (not in sources.list): the roles of app.jsbridge.DispatchRunnable that belong to
// library internals (Firebase components and transport, WorkManager, fonts, autofill), as they
// stood in its when (kind) branch list; only the web bridge kinds (0, 1) are in the build.
import android.graphics.Typeface
import android.view.View
import android.widget.EditText
import androidx.work.impl.constraints.controllers.a_2
import androidx.work.impl.l_2
import androidx.work.impl.model.c_2
import autofill.InputObserver
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.ForcedSender
import components.DeferredProvider
import components.LazyProviderSet
import crashshield.CrashShield
import fonts.FontLoadCallback
import inject.ValueProvider
import scheduling.WorkTimeLimiter
import suggestions.PredictedEventHandler
import trackers.StateTracker
import transport.TransportFlusher
import java.util.concurrent.CountDownLatch

            2 -> {
                val bridge = target as DeferredProvider
                val value = argument as ValueProvider
                // Only the first call may replace EMPTY_PROVIDER; any later call throws.
                if (bridge.delegate !== DeferredProvider.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The handler is taken and cleared under the lock, then called outside it with the
                // new value.
                val observer = synchronized(bridge) {
                    val tmp = bridge.handler
                    bridge.handler = null
                    bridge.delegate = value
                    tmp
                }
                observer.handle(value)
            }
            3 -> {
                val bridge = target as LazyProviderSet
                val value = argument as ValueProvider
                synchronized(bridge) {
                    // While values is null, the provider itself is stored. Otherwise its value is
                    // fetched now and stored.
                    if (bridge.values == null) {
                        bridge.providers.add(value)
                    } else {
                        bridge.values!!.add(value.get())
                    }
                }
            }
            4 -> {
                val bridge = target as String
                val title = argument as String
                PredictedEventHandler.processPredictedResult(bridge, title, FloatArray(0))
            }
            5 -> {
                val bridge = target as TransportFlusher
                val latch = argument as CountDownLatch
                // Send exceptions are swallowed so the latch is still counted down and a waiting
                // thread is released.
                try {
                    ForcedSender.sendBlocking(bridge.destination, Priority.HIGHEST)
                } catch (ex: Exception) {
                }
                latch.countDown()
            }
            6 -> {
                val bridge = target as WorkTimeLimiter
                val token = argument as l_2
                val c = bridge.launcher as c_2
                c.r(token, 3)
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val bridge = target as List<a_2<Any?>>
                val message = argument as StateTracker
                for (controller in bridge) {
                    // Every controller receives the same current state from the tracker.
                    controller.a(message.currentState)
                }
            }
            8 -> {
                val bridge = target as FontLoadCallback
                val result = argument as Typeface
                bridge.onFontRetrieved(result)
            }
            else -> {
                val bridge = target as View
                val webAutofillLifecycleObserver = argument as InputObserver

                // Once CrashShield has flagged InputObserver, no view is observed.
                if (CrashShield.isObjectCrashing(InputObserver::class.java)) {
                    return
                }
                try {
                    // Only EditText views are observed; other views are ignored.
                    if (bridge is EditText) {
                        webAutofillLifecycleObserver.observe(bridge)
                    }
                } catch (t: Throwable) {
                    CrashShield.handleThrowable(InputObserver::class.java, t)
                }
            }
