/*
 * Makes a logging call wait until a matching event comes back or a timeout passes. logEvent takes
 * the lock, installs a fresh latch, forwards the bundle to the BookStoreDelegate and waits.
 * onEvent counts the latch down when the named event arrives, which releases the wait early. The
 * database constructor stores unrelated objects, so logEvent needs the second constructor.
 */
package app.data.util

import analytics.EventLogger
import analytics.EventReceiver
import android.os.Bundle
import com.velverel.app.ui.bookstore.BookStoreDelegate
import com.elritix.data.database.AppDatabase_Impl
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class AnalyticsEventWaiter : EventReceiver, EventLogger {

    val lock: Any
    val listener: Any
    val timeUnit: Any
    var latch: Any? = null

    constructor(database: AppDatabase_Impl) {
        listener = database
        timeUnit = androidx.work.impl.model.b_2(database, 15)
        lock = androidx.work.impl.model.v_2(database, 1)
        latch = SharedStatement(database, 28)
    }

    constructor(listener: BookStoreDelegate, timeUnit: TimeUnit) {
        // Calls to logEvent are serialised on this lock, so at most one latch is waiting at a
        // time.
        lock = Object()
        this.listener = listener
        this.timeUnit = timeUnit
    }

    /** Logs the event, then waits up to 500 units for the "_ae" event to come back. */
    override fun logEvent(params: Bundle?) {
        synchronized(lock) {
            Objects.toString(params)
            // A new latch for each call means a countdown left over from an earlier call cannot
            // release this wait.
            latch = CountDownLatch(1)
            (listener as BookStoreDelegate).logEvent(params)
            try {
                (latch as CountDownLatch).await(500, timeUnit as TimeUnit)
            } catch (e: InterruptedException) {
            }
            // Clearing the latch makes events that arrive after the wait ends do nothing.
            latch = null
        }
    }

    override fun onEvent(bundle: Bundle?, string: String?) {
        // The field is read once into a local, so the null check and countDown act on the same
        // latch.
        val latch = this.latch as CountDownLatch?
        if (latch != null && "_ae" == string) {
            latch.countDown()
        }
    }
}
