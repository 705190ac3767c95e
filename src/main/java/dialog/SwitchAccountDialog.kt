package dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DialogTitleBinding
import com.velverel.app.BaseBindingDialog
import net.lorrefen.sxyd.app.R

/**
 * Asked before switching account while no e-mail is bound: the left button runs [onSwitchAccount]
 * (on to sign-in), the right one [onBindEmail] (bind an e-mail first). Either button then
 * dismisses; an unset action only dismisses.
 */
class SwitchAccountDialog : BaseBindingDialog<DialogTitleBinding>() {

    var onSwitchAccount: (() -> Unit)? = null

    var onBindEmail: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?) =
        DialogTitleBinding.bind(inflater.inflate(R.layout.dialog_bind_email, root, false))

    override fun bindViews() {
        with(binding!!) {
            dialogTitleLeftBtn.setOnClickListener {
                onSwitchAccount?.invoke()
                dismiss()
            }
            dialogTitleRightBtn.setOnClickListener {
                onBindEmail?.invoke()
                dismiss()
            }
        }
    }

    /** 83% of the screen width, as the velverel copy of this dialog (BindEmailDialog). */
    override fun onResume() {
        super.onResume()
        val dm = requireContext().resources.displayMetrics
        dialog?.window?.setLayout((dm.widthPixels * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
