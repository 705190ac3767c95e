package group.deny.app.reader

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class MissionToastAnimatorListener(
    private val activity: ReaderActivity,
    private val type: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Type 1 follows the slide-in and starts animatorEnd after 4000 ms. Type 0 follows that
        // exit animation and hides the toast.
        when (type) {
            0 -> {
                super.onAnimationEnd(animation)
                activity.missionToast.visibility = View.GONE
            }
            else -> {
                super.onAnimationEnd(animation)
                activity.animatorEnd.startDelay = 4000L
                activity.animatorEnd.addListener(MissionToastAnimatorListener(activity, 0))
                activity.animatorEnd.start()
            }
        }
    }
}
