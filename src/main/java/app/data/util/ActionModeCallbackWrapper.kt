/*
 * Adapts a compat action mode callback to a framework ActionMode.Callback, or, when built from the
 * database, inserts a RecordEntity inside a transaction. Each compat callback first finds or
 * creates the ActionModeWrapper for its mode. It then wraps the menu or menu item for the
 * framework and delegates to the stored callback. Mode wrappers and menu wrappers are cached, so
 * repeated callbacks for the same mode or menu hand the framework the same objects. Each method
 * casts the fields to the types its own constructor stored, so it only works on an instance built
 * by that constructor.
 */
package app.data.util

import actionmode.ActionModeWrapper
import actionmode.CompatActionMode
import actionmode.ModeCallback
import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.menu.b0_2
import com.elritix.data.database.AppDatabase_Impl
import compat.CompatMenuItem
import entity.RecordEntity
import java.util.ArrayList

/**
 * Either a Room DAO for [RecordEntity] or a bridge from a compat action mode callback
 * to a framework [ActionMode.Callback], depending on the constructor used.
 */
class ActionModeCallbackWrapper : ModeCallback {
    /**
     * The four fields are typed Any because the two constructors store unrelated objects in them;
     * a method used on an instance from the other constructor fails with ClassCastException.
     */
    val context: Any
    val callback: Any
    val menuItems: Any
    val menuCache: Any

    constructor(database: AppDatabase_Impl) {
        callback = database
        context = androidx.work.impl.model.b_2(database, 14)
        menuItems = SharedStatement(database, 26)
        menuCache = SharedStatement(database, 27)
    }

    constructor(context: Context, callback: ActionMode.Callback) {
        this.context = context
        this.callback = callback
        // getActionModeWrapper searches this list one entry at a time, and it gains one entry for
        // each distinct mode; the shown code never removes entries.
        menuItems = ArrayList<ActionModeWrapper?>()
        // Keyed by the compat menu, and shared by the create and prepare callbacks.
        menuCache = androidx.collection.s_2<Any, Menu>(0)
    }

    override fun onCreateActionMode2(mode: CompatActionMode, menu: androidx.appcompat.view.menu.n_2): Boolean {
        val actionModeWrapper = getActionModeWrapper(mode)
        @Suppress("UNCHECKED_CAST")
        val cache = menuCache as androidx.collection.s_2<Any, Menu>
        // Reusing the cached wrapper means onCreateActionMode and onPrepareActionMode receive the
        // same Menu object for the same compat menu.
        val menuWrapper = cache[menu] ?: b0_2(context as Context, menu).also {
            cache.put(menu, it)
        }
        return (callback as ActionMode.Callback).onCreateActionMode(actionModeWrapper, menuWrapper)
    }

    override fun onDestroyActionMode2(mode: CompatActionMode) {
        val actionModeWrapper = getActionModeWrapper(mode)
        (callback as ActionMode.Callback).onDestroyActionMode(actionModeWrapper)
    }

    override fun onActionItemClicked2(mode: CompatActionMode, item: MenuItem): Boolean {
        val actionModeWrapper = getActionModeWrapper(mode)
        // The item wrapper is not cached, so a new one is built on every click; the item must be a
        // CompatMenuItem, or the cast throws.
        val menuItemWrapper = androidx.appcompat.view.menu.t_2(context as Context, item as CompatMenuItem)
        return (callback as ActionMode.Callback).onActionItemClicked(actionModeWrapper, menuItemWrapper)
    }

    override fun onPrepareActionMode2(mode: CompatActionMode, menu: Menu): Boolean {
        val actionModeWrapper = getActionModeWrapper(mode)
        @Suppress("UNCHECKED_CAST")
        val cache = menuCache as androidx.collection.s_2<Any, Menu>
        // The menu must also be an n_2 here because of the cast; a wrapper cached during
        // onCreateActionMode2 for this menu is reused.
        val menuWrapper = cache[menu] ?: b0_2(context as Context, menu as androidx.appcompat.view.menu.n_2).also {
            cache.put(menu, it)
        }
        return (callback as ActionMode.Callback).onPrepareActionMode(actionModeWrapper, menuWrapper)
    }

    /**
     * Matching uses identity (===), not equals. For example, the first call for mode M appends a
     * new wrapper W, and every later call for M returns W.
     */
    fun getActionModeWrapper(mode: CompatActionMode): ActionModeWrapper {
        @Suppress("UNCHECKED_CAST")
        val items = menuItems as ArrayList<ActionModeWrapper?>
        for (i in items.indices) {
            val wrapper = items[i]
            if (wrapper != null && wrapper.wrappedMode === mode) {
                return wrapper
            }
        }
        return ActionModeWrapper(context as Context, mode).also {
            items.add(it)
        }
    }

    fun insert(entity: RecordEntity) {
        val database = callback as AppDatabase_Impl
        // The assert runs first, so the write fails fast instead of running inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (context as androidx.work.impl.model.b_2).g(entity)
            database.setTransactionSuccessful()
        } finally {
            // Because this runs in finally, the insert is committed only if
            // setTransactionSuccessful was reached; if g throws, the transaction ends without
            // being marked successful.
            database.endTransaction()
        }
    }
}
