package androidx.core.widget

import com.evbetor.app.widget.TextSwitcherAnimator

/**
 * The app's repeating runnables, kept under the name the shrinker gave the merged class; [kind]
 * picks what [target] is. Kind 15: a TextSwitcherAnimator shows its next text (after the last,
 * the first again) and comes back after two seconds.
 */
class b_2(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            15 -> with(target as TextSwitcherAnimator) {
                if (pendingViews.isEmpty()) return
                currentIndex = (currentIndex + 1) % pendingViews.size
                textSwitcher.setText(pendingViews[currentIndex] as CharSequence)
                handler.postDelayed(this@b_2, 2000)
            }
        }
    }
}
