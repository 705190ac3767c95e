package com.evbetor.app.ui.setting

import app.resource.ComponentStateLoading
import app.resource.ErrorState
import com.elritix.data.transform.ExceptionTransform
import com.evbetor.app.util.CommonUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.SystemDataRepository
import io.reactivex.subjects.BehaviorSubject as c_2
import app.resource.ComponentResource

class SettingViewModel(val repository: SystemDataRepository) : a_2(2) {

    val updateSubject: c_2<ComponentResource> = c_2.create()
    val imageCacheSubject: c_2<String>

    /**
     * Initializers run in declaration order: updateSubject, then this block, then
     * bookCacheSubject.
     */
    init {
        imageCacheSubject = c_2.create()
    }

    val bookCacheSubject: c_2<String> = c_2.create()

    val checkUpdateUiModel: Observable<ComponentResource> get() = updateSubject.hide()
    val bookStorageSizeUiModel: Observable<String> get() = bookCacheSubject.hide()
    val imageStorageSizeUiModel: Observable<String> get() = imageCacheSubject.hide()

    /** The size of the cached books under [dir], for the book cache row. */
    fun requestBookCache(dir: File) {
        a(Single.fromCallable(CacheTask(dir, 1)).subscribeOn(Schedulers.io())
            .map { CommonUtils.formatSize(it as Long) }.subscribe(BookCacheForwarder(this), {}))
    }

    /** The size of the image cache folder [dir], for the image cache row. */
    fun requestImageCache(dir: File) {
        a(Single.fromCallable(CacheTask(dir, 0)).subscribeOn(Schedulers.io())
            .map { CommonUtils.formatSize(it as Long) }.subscribe(ImageCacheForwarder(this), {}))
    }

    /** Asks the server for the latest version: loading, then the version info or the error. */
    fun requestUpdate() {
        updateSubject.onNext(ComponentResource(ComponentStateLoading, null))
        a(repository.checkUpdateNew().map(UpdateMapper).onErrorReturn {
            ComponentResource(ErrorState(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc), null)
        }.subscribe(UpdateForwarder(this)))
    }

    /** Deletes the cached books under [dir]; emits once when done. */
    fun clearBookCache(dir: File): Observable<Any> = Observable.fromCallable(CacheTask(dir, 2)).subscribeOn(Schedulers.io())
}
