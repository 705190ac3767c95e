package group.deny.app.reader

import android.widget.CompoundButton

/** The menu's auto-unlock switch: a change goes to the book's auto-subscribe setting. */
class AutoSubscribeListener(private val view: PageControllerView2) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val viewModel = view.callback?.activity?.mViewModel ?: return
        // The menu also sets the switch to the book's setting; only a change is passed on.
        if (viewModel.autoBuy != isChecked) viewModel.autoSubscribeChanges.onNext(isChecked)
    }
}
