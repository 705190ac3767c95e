/*
 * Reacts when the reader's page-turn style is picked in a radio group. The checked button's
 * position among the group's children selects the matching FlipAnimation constant, which is saved
 * to preferences and then applied to the reader's page view. The activity is reached through the
 * controller view's callback, and nothing happens when that callback is null.
 */
package group.deny.app.reader

import android.view.KeyEvent
import android.view.View
import com.evbetor.app.common.config.FlipAnimation
import com.evbetor.app.data.PreferenceManager
import listener.ReaderOptionListener
import elritix.io.component.widget.RadioGroupLayout.OnCheckedChangeListener
import elritix.io.component.widget.RadioGroupLayout

class FlipAnimationSelectListener(
    @JvmField val view: KeyEvent.Callback
) : RadioGroupLayout.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroupLayout, checkedId: Int) {
        val controllerView = view as PageControllerView2
        val callback = controllerView.callback ?: return
        val button = group.findViewById<View>(checkedId)
        val index = group.indexOfChild(button)
        val delegate = callback
        // The order of the children must match the order of FlipAnimation values; indexOfChild
        // returns -1 for a view that is not a direct child, and that index would throw here.
        val animation = FlipAnimation.values()[index]
        val activity = delegate.activity
        // The view model has to be set up before the choice is stored
        activity.mViewModel
        PreferenceManager.saveReaderFlipMode(animation)
        // Only positions 0 to 2 change the renderer; any other position is saved but not applied.
        when (index) {
            0 -> activity.mPageView.setAnimatorRender(FlipAnimation.OVERLAY)
            1 -> activity.mPageView.setAnimatorRender(FlipAnimation.TRANSLATION)
            2 -> activity.mPageView.setAnimatorRender(FlipAnimation.TRANSLATION_VERTICAL)
        }
    }
}
