/*
 * Shows an act pop-up as a DialogFragment. showAct() stores the act and then shows the dialog.
 * onViewCreated() loads the act's image with Glide and routes image and close taps to a
 * BookStoreDelegate.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.model.PopupAct
import com.bumptech.glide.Glide
import com.velverel.app.ui.bookstore.BookStoreDelegate
import net.lorrefen.sxyd.app.R

/**
 * The store's pop-up act: its picture opens the act's link, the close button dismisses it.
 */
class PopupActDialog : DialogFragment() {
    lateinit var popup: PopupAct

    /**
     * popup must be set before show() because onViewCreated() reads it. A dialog shown with a
     * plain show() has no act and dismisses itself.
     */
    fun showAct(manager: FragmentManager, act: PopupAct) {
        popup = act
        show(manager, "PopupActDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_popup_act, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated dialog has lost its act, so it closes.
        if (!::popup.isInitialized) {
            dismiss()
            return
        }
        val actions = BookStoreDelegate(this, 0)
        val image = view.findViewById<ImageView>(R.id.popup_act_image)
        // Glide.with(view) ties the load to the view's host, so the request ends when that host
        // goes away.
        Glide.with(image).load(popup.image).into(image)
        image.setOnClickListener { actions.onPositive() }
        view.findViewById<View>(R.id.popup_act_close).setOnClickListener { actions.onNegative() }
    }
}
