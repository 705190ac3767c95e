/*
 * Stands in for kotterknife (Kotlin view-binding delegates; no registry here serves it). Written
 * from the app's callers: `val x: T by bindView(R.id.x)` on an Activity, a Dialog or an androidx
 * Fragment finds the view by id on first read and keeps it. A Fragment's view is looked up again
 * when the fragment has a new view (after its view was destroyed and created again).
 */
package kotterknife

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
    ViewLookup(id, { it.window.decorView }) { owner, viewId -> owner.findViewById(viewId) }

fun <V : View> Dialog.bindView(id: Int): ReadOnlyProperty<Dialog, V> =
    ViewLookup(id, { it.window?.decorView }) { owner, viewId -> owner.findViewById(viewId) }

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
    ViewLookup(id, { it.view }) { owner, viewId -> owner.view?.findViewById(viewId) }

private class ViewLookup<T, V : View>(
    private val id: Int,
    private val root: (T) -> Any?,
    private val find: (T, Int) -> View?
) : ReadOnlyProperty<T, V> {
    private var cachedRoot: Any? = null
    private var cachedView: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        val currentRoot = root(thisRef)
        val cached = cachedView
        if (cached != null && currentRoot === cachedRoot) {
            return cached
        }
        val view = find(thisRef, id) as V?
            ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
        cachedRoot = currentRoot
        cachedView = view
        return view
    }
}
