/*
 * A refresh callback that asks the fragment's view model to load the genres again.
 */
package com.velverel.app.ui.genre

internal class GenreFragmentEnsureLayoutRefresh(private val fragment: GenreFragment) :
    (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        fragment.mViewModel.load()
    }
}
