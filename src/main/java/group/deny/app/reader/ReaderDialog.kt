package group.deny.app.reader

import com.evbetor.app.util.CommonUtils

/** Something the reader shows over the page that goes away with the dialog it belongs to. */
interface ReaderDialog {
    fun dismiss()
}

/** The reader screen under a dialog: once the dialog is gone, a hidden menu means full screen again. */
class ReaderDialogHost(private val activity: ReaderActivity) : ReaderDialog {
    override fun dismiss() {
        if (activity.isMenuHidden()) CommonUtils.setImmersiveMode(activity.window.decorView)
    }
}
