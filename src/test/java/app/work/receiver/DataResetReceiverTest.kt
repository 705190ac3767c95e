package app.work.receiver

import android.os.Looper
import androidx.work.WorkInfo
import app.data.util.ServiceLocator
import app.util.AppUtils
import com.evbetor.app.ads.AdsCacheManager
import com.evbetor.app.util.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.Screen
import support.Screen.Companion.bg

/** A sign-in's USER_LOGIN broadcast runs DataResetReceiver's resets for the new user. */
@RunWith(RobolectricTestRunner::class)
class DataResetReceiverTest {
    @Test
    fun aSignInResetsSyncAndAdsForTheNewUser() {
        val server = Screen.standIn()
        Screen.signIn("Reader")
        // The sign-in screens send USER_LOGIN once the user is saved.
        CommonUtils.sendUserBroadcasts(RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()
        // The ads start over for this user, and the shelf, history and VIP pulls are scheduled anew.
        assertEquals(ServiceLocator.userId(), AdsCacheManager.get().userId)
        assertEquals(0, AdsCacheManager.get().adCache.size())
        for (name in listOf("BookshelfPullWorker", "BookHistoryPullWorker", "FetchVipDataWorker")) {
            val work = bg { AppUtils.workManager.getWorkInfosForUniqueWork(name).get() }
            assertTrue(name, work.isNotEmpty() && work.all { it.state != WorkInfo.State.CANCELLED })
        }
    }
}
