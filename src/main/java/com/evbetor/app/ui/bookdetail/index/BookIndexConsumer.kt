/*
 * Applies the catalog screen's events to its views, choosing the action by the type number given
 * at construction. As a Predicate it gates download clicks on login. As a Consumer it handles sort
 * taps, subscription and book data, chapter-id highlights, the current reading position, the
 * download dialog and catalog refills. Every branch works through the activity's public fields and
 * the shared adapter, and each branch that changes rows calls notifyDataSetChanged afterwards.
 */
package com.evbetor.app.ui.bookdetail.index

import androidx.appcompat.app.AlertDialog
import com.evbetor.app.util.ToastUtil
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import com.evbetor.app.ui.authorization.LoginActivity
import model.BookInfo as Book
import model.BookSubscription
import app.model.ChapterItem
import app.model.ShelfBook
import net.lorrefen.sxyd.app.R

class BookIndexConsumer(private val activity: BookIndexActivity, val type: Int) : Consumer<Any>, Predicate<Any> {

    /**
     * Used with type 5 on download clicks. A logged-out user gets the loading dialog closed if it
     * is showing, a login-needed toast and LoginActivity, and the click is dropped because false
     * is returned.
     */
    override fun test(o: Any): Boolean {
        o as Unit
        val context = activity
        if (!context.viewModel.loggedIn) {
            val message: String = context.getString(R.string.hint_need_login)
            if (context.loadingDialog.isShowing) {
                context.loadingDialog.dismiss()
            }
            ToastUtil.show(context, message)
            LoginActivity.start(context)
        }
        return context.viewModel.loggedIn
    }

    override fun accept(o: Any) {
        val context = activity
        when (type) {
            0 -> {
                o as Unit
                with(context.sortIcon) {
                    pivotX = (width / 2).toFloat()
                    pivotY = (height / 2).toFloat()
                }
                // Each tap switches between oldest first and newest first: the rows reverse, the
                // label names the new order and the icon turns about its centre.
                val newestFirst = context.sortText.text.toString() == context.getString(R.string.positive)
                context.sortText.setText(if (newestFirst) R.string.reverse else R.string.positive)
                context.sortIcon.rotation = if (newestFirst) 180f else 0f
                context.adapter.items.reverse()
                context.adapter.notifyDataSetChanged()
            }
            1 -> {
                o as BookSubscription
                with(context.adapter) {
                    // unlockedIds is a set, so ids already added on an earlier resume are not
                    // duplicated; ids are only ever added here.
                    unlockedIds.addAll(o.chapterIds.toList())
                    // When true, the adapter hides every lock icon whatever unlockedIds holds.
                    subscribed = o.wholeSubscribed
                    notifyDataSetChanged()
                }
            }
            2 -> {
                o as Book
                context.catalogInfo = o
            }
            3 -> {
                o as Array<String>
                with(context.adapter) {
                    // Each string is parsed with toInt, so a non-numeric id throws
                    // NumberFormatException. Rows already highlighted are skipped and none are
                    // cleared. Example: ids "12" and "15" highlight the rows whose chapterId is 12
                    // or 15.
                    items.forEach {
                        if (!it.highlighted) {
                            for (index in o) {
                                if (it.chapterId == index.toInt()) {
                                    it.highlighted = true
                                }
                            }
                        }

                    }
                    notifyDataSetChanged()
                }

            }
            4 -> {
                o as ShelfBook
                val index = BookIndexActivity.EMPTY_ARG
                val record = o.record
                // Only the record's chapterId is used, and the adapter draws that row in the
                // accent colour.
                context.adapter.currentChapterId = record.chapterId
                context.adapter.notifyDataSetChanged()
            }
            6 -> {
                o as Unit
                val index = BookIndexActivity.EMPTY_ARG
                // Cancel has no listener, so it only closes the dialog; the other two buttons pass
                // the activity to BookIndexDialogListener with types 0 and 1.
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.hint_text))
                builder.setMessage(context.getString(R.string.dialog_download_hint))
                builder.setNeutralButton(context.getString(R.string.cancel), null)
                builder.setNegativeButton(context.getString(R.string.dialog_button_download_lite),
                        BookIndexDialogListener(context, 0))
                builder.setPositiveButton(context.getString(R.string.download),
                        BookIndexDialogListener(context, 1))
                builder.create().show()
            }
            7 -> {
                o as List<*>

                // Runs for every catalog emission, empty or not.
                context.loadingDialog.dismiss()
            }
            8 -> {
                o as List<*>
                val index = BookIndexActivity.EMPTY_ARG
                // The reply comes back through buySubject and is handled by type 3.
                context.viewModel.requestLocalChapters()
            }
            else -> {
                // Reached as type 9 from the activity; the emitted list replaces all rows.
                o as List<ChapterItem>
                with(context.adapter) {
                    val currentItems = items
                    currentItems.clear()
                    currentItems.addAll(o)
                    // A refill keeps the order that the sort row shows.
                    if (context.sortText.text.toString() == context.getString(R.string.reverse)) currentItems.reverse()
                    notifyDataSetChanged()
                }
            }
        }
    }
}
