package com.bumptech.glide.load.engine.bitmap_recycle

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The app's base view model, kept under the name the shrinker gave it (about 60 view models
 * extend it; com.evbetor.app.ui.BaseViewModel is the same class). It holds the subscriptions a
 * view model starts and drops them when the view model is cleared.
 *
 * [kind] is the shrinker's merged-class number that the subclasses pass (0 or 2); it only
 * tells the merged classes apart and changes nothing here.
 */
open class a_2(@JvmField val kind: Int = 0) : ViewModel() {

    val disposables = CompositeDisposable()

    /** Keeps [disposable] until the view model is cleared. */
    fun a(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Runs when the view model is cleared: disposes every kept subscription. */
    open fun b() {
        disposables.clear()
    }

    override fun onCleared() {
        b()
    }
}
