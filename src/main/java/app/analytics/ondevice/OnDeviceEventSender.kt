package app.analytics.ondevice

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper.EventType
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper.ServiceResult
import com.facebook.internal.FacebookSignatureValidator
import crashshield.CrashShield
import java.util.concurrent.TimeUnit
import receiver.ReceiverServiceProxy
import receiver.ReceiverServiceStub

object OnDeviceEventSender {
    @JvmField
    var serviceAvailable: Boolean? = null

    /**
     * Sends the events to the ReceiverService of an installed Facebook app.
     *
     * @param eventType        Type of the events; CUSTOM_APP_EVENTS also carries the event list.
     * @param applicationId    Facebook application ID.
     * @param appEvents        List of app events to be processed and sent.
     *
     * @return ServiceResult.OPERATION_SUCCESS if the service was reached.
     *         ServiceResult.SERVICE_NOT_AVAILABLE if no compatible FB app is found.
     *         ServiceResult.SERVICE_ERROR if the bind fails, the wait is interrupted or a RemoteException occurs.
     */
    fun sendEvents(
        eventType: EventType, applicationId: String,
        appEvents: List<AppEvent>,
    ): ServiceResult? =
        if (CrashShield.isObjectCrashing(this)) {
            null
        } else {
            try {
                // Stays SERVICE_NOT_AVAILABLE when neither package resolves with a valid
                // signature.
                var result = ServiceResult.SERVICE_NOT_AVAILABLE
                val context = FacebookSdk.getApplicationContext()
                val serviceIntent = findServiceIntent(context)
                if (serviceIntent != null) {
                    val serviceConnection = OnDeviceServiceConnection()
                    // A resolved intent can still fail to bind; that is reported as SERVICE_ERROR,
                    // not as unavailable.
                    val didBind = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
                    if (didBind) {
                        try {
                            try {
                                // Waits at most 5 seconds for the connection. If no binder is
                                // present afterwards, the result stays SERVICE_NOT_AVAILABLE.
                                serviceConnection.latch.await(5, TimeUnit.SECONDS)
                                val binder = serviceConnection.binder
                                if (binder != null) {
                                    val service = ReceiverServiceStub.asInterface(binder)
                                    val parameters = OnDeviceEventBundler.buildBundle(
                                        eventType, applicationId,
                                        appEvents
                                    )
                                    if (parameters != null) {
                                        (service as ReceiverServiceProxy).sendEvents(parameters)
                                        val msg = "Successfully sent events to the remote service: $parameters"
                                    }
                                    // Reported as success once a binder exists, even when
                                    // buildBundle returned null and nothing was sent.
                                    result = ServiceResult.OPERATION_SUCCESS
                                }
                            } catch (e: InterruptedException) {
                                result = ServiceResult.SERVICE_ERROR
                            } catch (e: RemoteException) {
                                result = ServiceResult.SERVICE_ERROR
                            }
                        } finally {
                            // Runs on every path after a successful bind, including interruption
                            // and RemoteException.
                            context.unbindService(serviceConnection)
                        }
                    } else {
                        result = ServiceResult.SERVICE_ERROR
                    }
                }
                result
            } catch (e: Throwable) {
                CrashShield.handleThrowable(this, e)
                null
            }
        }

    /**
     * Looks for the ReceiverService of the Facebook app, then of Wakizashi; a package
     * is only used when the service resolves and its signature is valid.
     *
     * @param context The application context.
     *
     * @return the service Intent, or null if none is found
     */
    fun findServiceIntent(context: Context): Intent? =
        if (CrashShield.isObjectCrashing(this)) {
            null
        } else {
            try {
                val pm = context.packageManager
                // A null package manager means no service is looked up.
                if (pm != null) {
                    // Service Intent for Facebook app
                    val katanaIntent = Intent("ReceiverService")
                    katanaIntent.setPackage("com.facebook.katana")
                    // Service Intent for Wakizashi
                    val wakizashiIntent = Intent("ReceiverService")
                    wakizashiIntent.setPackage("com.facebook.wakizashi")
                    // The Facebook app is preferred; Wakizashi is tried only if that package fails
                    // to resolve or fails signature validation.
                    if (pm.resolveService(katanaIntent, 0) != null &&
                        FacebookSignatureValidator.validateSignature(context, "com.facebook.katana")
                    ) {
                        katanaIntent
                    } else if (pm.resolveService(wakizashiIntent, 0) != null &&
                        FacebookSignatureValidator.validateSignature(context, "com.facebook.wakizashi")
                    ) {
                        wakizashiIntent
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(this, e)
                null
            }
        }
}
