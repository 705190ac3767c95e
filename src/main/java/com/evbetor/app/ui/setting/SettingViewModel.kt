package com.evbetor.app.ui.setting

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.SystemDataRepository
import io.reactivex.subjects.c_2
import app.resource.ComponentResource

class SettingViewModel(val repository: SystemDataRepository) : a_2(2) {

    val updateSubject: c_2<ComponentResource> = s_2.m("create(...)")
    val imageCacheSubject: c_2<String>

    /**
     * Initializers run in declaration order: updateSubject, then this block, then
     * bookCacheSubject.
     */
    init {
        io.reactivex.subjects.f<String>()
        imageCacheSubject = c_2()
    }

    val bookCacheSubject: c_2<String> = s_2.m("create(...)")
}
