package com.qiyukf.unicorn.ui.viewholder

import com.evbetor.app.ui.authorization.LoginActivity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.velverel.app.ui.genre.GenreAdapter
import com.velverel.app.ui.genre.list.GenreListActivity
import android.net.Uri
import android.view.View
import app.model.ActionDetail
import com.evbetor.app.view.manager.ActionDialogContract
import com.velverel.app.ui.BaseActivity
import navigation.deeplink.DeepLinkRouter

/**
 * The app's click listener that the shrinker merged under this name. [kind] picks the role, and
 * with it what [a], [b] and [c] hold:
 * - 1: a page pop-up's cancel: trigger, the BaseActivity, the page. Closing an exit pop-up lets
 *   the back press it held go on.
 * - 2: a page pop-up's confirm: the BaseActivity, the ActionDetail, the dialog. The dialog closes
 *   and the pop-up's link opens (sign-in first when the link needs an account).
 * - 3: a genre card: the GenreAdapter, the card's holder, the context. The genre's book list opens.
 */
class w_2(val a: Any?, val kind: Int, val b: Any?, val c: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                val trigger = a as String
                val activity = b as BaseActivity
                if (trigger == "exit" || trigger == "exit_from_free" || trigger == "exit_from_vip") {
                    activity.finish()
                }
            }
            2 -> {
                val activity = a as BaseActivity
                val detail = b as ActionDetail
                (c as ActionDialogContract).dismiss()
                if (detail.action.isNotEmpty() &&
                    !DeepLinkRouter.openUri(activity, Uri.parse(detail.action), "popup")
                ) {
                    activity.startActivity(
                        Intent(activity, LoginActivity::class.java)
                            .putExtra("login_uri", detail.action)
                    )
                }
            }
            3 -> {
                val card = (a as GenreAdapter).items!![(b as RecyclerView.ViewHolder).bindingAdapterPosition]
                val context = c as Context
                context.startActivity(
                    Intent(context, GenreListActivity::class.java)
                        .putExtra("class_type", "class")
                        .putExtra("class_id", card.id.toString())
                        .putExtra("class_name", card.name)
                )
            }
        }
    }
}
